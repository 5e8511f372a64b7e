/*
 * Binds the add-SIM screen's views to an AddPosSimCardViewModel. The constructor maps the inflated
 * views, then setViewModel or invalidateAll set dirty bits and request a rebind. executeBindings
 * later reads and clears those bits and pushes texts and click listeners onto the views. Two
 * ClickCallback instances send button taps back through onClick, which turns them into a
 * NavigateToWeb destination on the view model. The dirtyFlags field is shared by these paths and
 * guarded by synchronizing on this.
 */
package obfuscated;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.features.activatesim.AddPosSimCardViewModel;

public final class ActivateSimBinding extends AddPosSimCardBinding implements ClickCallback.Listener {
    public final ClickCallback callback1;
    public final ClickCallback callback2;
    /**
     * Bit 1 means the view model changed and bit 2 means everything must be rebound; the
     * constructor's invalidateAll replaces the initial all-ones value.
     */
    public long dirtyFlags = -1;
    /**
     * Maps the ids of views that carry no binding expression to their slots 5 and 6 in the
     * seven-element array from mapBindings; slots 0 to 4 are the other views cast in the
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_pos_sim_toolbar, 5);
        sViewsWithIds.put(R.id.add_pos_sim_scroll_view, 6);
    }

    public ActivateSimBinding(DataBindingComponent datadatadatabeecomponent, View view) {
        this(datadatadatabeecomponent, view, ViewDataBinding.mapBindings(
                datadatadatabeecomponent, view, 7, null, sViewsWithIds));
    }

    private ActivateSimBinding(DataBindingComponent datadatabinding, View root, Object[] bindings) {
        // The slot indexes must match both the layout's view order and the superclass
        // constructor's parameter order, or the casts fail or bind the wrong views.
        super(datadatabinding, root, (Button) bindings[3], (TextView) bindings[2], (TextView) bindings[1], (Button) bindings[4], (Toolbar) bindings[5]);
        this.webButton.setTag(null);
        this.descriptionText.setTag(null);
        this.headlineText.setTag(null);
        this.mnpButton.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Lets this binding be found again from its root view.
        root.setTag(R.id.dataBinding, this);
        // The ids 1 and 2 given here are the values that onClick switches on.
        this.callback2 = new ClickCallback(this, 2);
        this.callback1 = new ClickCallback(this, 1);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public final void onClick(int i, View view) {
        // Id 1 (callback1, set on webButton) opens the plain web URL and id 2 (callback2, set on
        // mnpButton) opens the mnp URL; any other id is ignored.
        if (i != 1) {
            if (i == 2) {
                AddPosSimCardViewModel viewModel = this.viewModel;
                // A tap that arrives before a view model is set does nothing.
                if (viewModel != null) {
                    AddPosSimCardViewModel.NextDestination.NavigateToWeb destination = new AddPosSimCardViewModel.NextDestination.NavigateToWeb(viewModel.getForwardToWebWithMnpUrl());
                    viewModel.getDestination().setValue(destination);
                }
            }
        } else {
            AddPosSimCardViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                AddPosSimCardViewModel.NextDestination.NavigateToWeb destination = new AddPosSimCardViewModel.NextDestination.NavigateToWeb(viewModel.getForwardToWebUrl());
                viewModel.getDestination().setValue(destination);
            }
        }
    }

    @Override
    public final void executeBindings() {
        SpannableStringBuilder spannableStringBuilder;
        long l;
        String mMNPButtonText;
        String mSubHeadline = null;
        // Reads and clears the flags in one locked step, so a setViewModel that runs meanwhile
        // dirties the binding again instead of being lost.
        synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        AddPosSimCardViewModel viewModel = this.viewModel;
        // Mask 3 matches either bit, so texts from the view model are recomputed after
        // setViewModel (flags 1) and after invalidateAll (flags 2).
        long l2 = 3L & l;
        if (l2 != 0L) {
            Msisdn address;
            String mButton1;
            if (viewModel != null) {
                mMNPButtonText = viewModel.getMnpButtonText();
                address = viewModel.getMsisdnParts();
                mButton1 = viewModel.getButtonText();
            } else {
                mButton1 = null;
                mMNPButtonText = null;
                address = null;
            }
            if (address != null) {
                // Without msisdn parts this stays null and is passed as null to the description
                // resource.
                mSubHeadline = address.format("%1$s — %2$s");
            }
            spannableStringBuilder = StringResolver.resolve(getRoot().getContext(), R.string.add_pos_sim_card_description, mSubHeadline);
            // The variable is reused: from here on it holds the web button text, not the formatted
            // number.
            mSubHeadline = mButton1;
        } else {
            spannableStringBuilder = null;
            mMNPButtonText = null;
        }
        // Mask 2 matches only after invalidateAll, so a plain setViewModel leaves listeners and
        // the headline untouched; e.g. flags 1 gives l2 = 1 and l3 = 0.
        long l3 = 2L & l;
        if (l3 != 0L) {
            DataBindingAdapters.setClickListenerWrapped(this.webButton, this.callback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headlineText, this.headlineText.getResources().getString(R.string.add_pos_sim_card_headline));
            DataBindingAdapters.setClickListenerWrapped(this.mnpButton, this.callback2);
        }
        if (l2 != 0L) {
            DataBindingAdapters.setButtonIconText(this.webButton, R.drawable.ic_external_tintable, R.color.secondary, mSubHeadline);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, spannableStringBuilder);
            DataBindingAdapters.setButtonIconText(this.mnpButton, R.drawable.ic_external_tintable, R.color.secondary, mMNPButtonText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected final boolean onFieldChange(int i, Object object, int i2) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because bit 2 alone passes both the mask 2 and the mask 3
            // checks in executeBindings.
            this.dirtyFlags = 2;
        }

        requestRebind();
    }

    @Override
    public final boolean setVariable(int i, Object object) {
        // Only variable id 5 is accepted, the same id that setViewModel reports through
        // notifyPropertyChanged.
        if (5 == i) {
            setViewModel((AddPosSimCardViewModel) object);
            return true;
        }

        return false;
    }

    @Override
    public final void setViewModel(AddPosSimCardViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Sets bit 1, so the next executeBindings refreshes the texts but not the listeners.
            this.dirtyFlags |= 1L;
        }

        notifyPropertyChanged(5);
        requestRebind();
    }
}
