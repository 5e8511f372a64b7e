/*
 * Fills an available-option row from an AvailableOptionItemViewModel: the option name as title,
 * the formatted name as description, a footnote icon shown by hasFootnotes, and a badge plus a
 * container shown by isPromotionalOffer. setViewModel (bit 0x1) and invalidateAll (bit 0x2)
 * request a rebind; executeBindings swaps the flags out under the lock and applies them. A full
 * rebind also attaches the click callback to the icon, and a click reaches
 * _internalCallbackOnClick, which calls showFootnotes on the model bound at that moment.
 */
package de.talvovio.meincongstar.databinding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.options.classic.AvailableOptionItemViewModel;
import de.talvovio.meincongstar.generated.callback.OnClickListener;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;

public class ListItemAvailableOptionBindingImpl extends ListItemAvailableOptionBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the divider's id to slot 6 of the seven-slot bindings array.
        sViewsWithIds.put(R.id.divider, 6);
    }
    /**
     * Container at slot 1 whose visibility follows the promotional-offer flag together with the
     * badge.
     */
    @NonNull
    private final LinearLayout mboundView5;
    /**
     * Built once in the constructor with this binding as its listener and id 1, then attached to
     * the icon on full rebinds.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    private long mDirtyFlags = -1L;

    public ListItemAvailableOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemAvailableOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is the icon, 3 the title, 4 the description, 2 the badge, 6 the divider and 0 the
        // root; a wrong index here would cast the wrong view.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (View) bindings[6]
            , (LinearLayout) bindings[0]
            );
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.descriptionView.setTag(null);
        this.badgeView.setTag(null);
        this.rootLayout.setTag(null);
        // Kept in this class because the base class has no field for this container.
        this.mboundView5 = (LinearLayout) bindings[1];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // The field is final and must be set before the bind pass scheduled by invalidateAll
        // attaches it to the icon.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 maps to setViewModel; other ids return false.
        if (10 == variableId) {
            setViewModel((AvailableOptionItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AvailableOptionItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Spannable viewModelFormattedName = null;
        java.lang.String viewModelOptionName = null;
        AvailableOptionItemViewModel viewModel = this.viewModel;
        boolean viewModelHasFootnotes = false;
        boolean viewModelIsPromotionalOffer = false;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.formattedName
                    viewModelFormattedName = viewModel.getFormattedName();
                    // read viewModel.optionName
                    viewModelOptionName = viewModel.getOptionName();
                    // read viewModel.hasFootnotes
                    viewModelHasFootnotes = viewModel.hasFootnotes();
                    // read viewModel.isPromotionalOffer
                    viewModelIsPromotionalOffer = viewModel.isPromotionalOffer();
                }
        }
        // Only a full invalidation (0x2) attaches the listener. A model change alone (0x1) skips
        // this step because the same listener serves every model.
        if ((dirtyFlags & 0x2L) != 0) {

            this.iconView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null model all booleans stay false, so the icon, badge and container get the
            // false visibility value and both texts are set to null.
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.iconView, DataBindingConversions.convertBooleanToVisibility(viewModelHasFootnotes));
            TextViewBindingAdapter.setText(this.titleView, viewModelOptionName);
            TextViewBindingAdapter.setText(this.descriptionView, viewModelFormattedName);
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.badgeView, DataBindingConversions.convertBooleanToVisibility(viewModelIsPromotionalOffer));
            // Badge and container receive the same converted value, so they are toggled together.
            SafeUnboxDataBindingAdapters.setVisibilitySafe(this.mboundView5, DataBindingConversions.convertBooleanToVisibility(viewModelIsPromotionalOffer));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        AvailableOptionItemViewModel viewModel = this.viewModel;



        // The model is read when the click happens, so the click acts on whichever model is bound
        // then; with none bound, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.showFootnotes();
        }
    }
}
