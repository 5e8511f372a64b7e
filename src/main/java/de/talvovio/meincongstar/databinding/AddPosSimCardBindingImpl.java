/*
 * Binds the add-POS-SIM screen to an AddPosSimCardViewModel without observing any of its fields.
 * The description text, built around the view model's formatted phone number, is rebuilt only when
 * setViewModel or invalidateAll runs. The headline, the external-link button's drawable colors and
 * both click listeners are applied only on a full rebind. Both triggers are bits in mDirtyFlags,
 * which executeBindings snapshots and clears under the lock. Clicks on the two buttons return
 * through _internalCallbackOnClick and reach the view model only when one is set.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.activatesim.AddPosSimCardViewModel;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.util.StyledText;

public class AddPosSimCardBindingImpl extends AddPosSimCardBinding implements de.talvovio.meincongstar.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 5 and 6 hold the toolbar and the scroll view. They are found by id because they
        // carry no binding expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_pos_sim_toolbar, 5);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.add_pos_sim_scroll_view, 6);
    }

    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * The root RelativeLayout from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * 0x1 marks a new view model and 0x2 a full rebind. Starting at -1 sets every bit until
     * invalidateAll assigns 0x2.
     */
    private long mDirtyFlags = -1L;

    public AddPosSimCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AddPosSimCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed field slots, which is why onFieldChange has nothing to route.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.Button) bindings[4]
                , (android.widget.ScrollView) bindings[6]
                , (androidx.appcompat.widget.Toolbar) bindings[5]
        );
        this.confirmButton.setTag(null);
        this.descriptionText.setTag(null);
        this.headlineText.setTag(null);
        this.externalLinkButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 2);
        mCallback6 = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false because no field is observed. Changes inside the view model reach
        // the views only through setViewModel or invalidateAll.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(@Nullable AddPosSimCardViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property id 10, the same id that setVariable accepts; any other id there returns
        // false.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((AddPosSimCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence viewModelDataSpanned = null;
        // viewModel.data
        de.talvovio.meincongstar.features.main.mars.MSISDN viewModelData = null;
        // viewModel
        AddPosSimCardViewModel viewModel = this.viewModel;


        // 0x3 means a new view model, a full rebind or both, and every one of these rebuilds the
        // description.
        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {

                // read viewModel.data
                viewModelData = viewModel.getData();
            }

            // With no view model or no data, StyledText.format receives null as the phone number
            // argument.
            if (viewModelData != null) {
                viewModelDataSpanned = viewModelData.toFormattedPhoneNumberString();
            }

            // formatted phone number inserted into the description text
            viewModelDataSpanned = StyledText.format(getRoot().getContext(), de.talvovio.meincongstar.R.string.add_pos_sim_card_description, viewModelDataSpanned);
        }
        // Static content and listeners are set only on a full rebind, so a later setViewModel does
        // not reapply them.
        if ((dirtyFlags & 0x2L) != 0) {

            this.confirmButton.setOnClickListener(mCallback6);
            DataBindingAdapters.setFontText(this.headlineText, true, this.headlineText.getResources().getString(de.talvovio.meincongstar.R.string.add_pos_sim_card_headline));
            this.externalLinkButton.setOnClickListener(mCallback5);
            DataBindingAdapters.setTextDrawableColors(this.externalLinkButton, de.talvovio.meincongstar.R.drawable.ic_external_tintable, de.talvovio.meincongstar.R.color.talvovio_primary_prepaid);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelDataSpanned);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source id 1 is the confirm button and id 2 the external-link button. Each case reads
        // viewModel once into a local and does nothing when it is null.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AddPosSimCardViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onConfirmClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                AddPosSimCardViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onExternalLinkClick();
                }
                break;
            }
        }
    }
}
