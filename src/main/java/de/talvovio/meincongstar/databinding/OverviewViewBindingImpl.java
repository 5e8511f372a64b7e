/*
 * Binds the overview layout to an OverviewViewModel. Two LiveData booleans decide whether the
 * primary and secondary buttons are visible, and the button container is shown when either one is
 * true. Changes set bits in mDirtyFlags under the lock and request a rebind. executeBindings
 * consumes those bits, re-reads and re-registers only the LiveData they cover, and applies the
 * visibilities. Button clicks travel through two OnClickListener callbacks into
 * _internalCallbackOnClick, which forwards them with the root view's context to the view model.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.consumption.data.DataConsumptionView;
import de.talvovio.meincongstar.features.currentmix.CurrentMixImpl;
import de.talvovio.meincongstar.features.main.OverviewViewImpl;
import de.talvovio.meincongstar.features.main.OverviewViewModel;
import de.talvovio.meincongstar.features.prepaidbalance.PrepaidBalanceView;
import de.talvovio.meincongstar.generated.callback.OnClickListener;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

public class OverviewViewBindingImpl extends OverviewViewBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Callback with source id 2, attached to the secondary button.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Callback with source id 1, attached to the primary button.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    // views
    @NonNull
    private final OverviewViewImpl mboundView0;
    /**
     * Bits: 0x1 secondary LiveData changed (slot 0), 0x2 primary LiveData changed (slot 1), 0x4
     * view model replaced, 0x8 full rebind; executeBindings adds 0x20 or 0x10 to its local copy to
     * record whether the primary flag is true or false.
     */
    private long mDirtyFlags = -1L;

    public OverviewViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven views are collected; indexes 4 to 10 come from the id table below and 0 to 3 from
        // binding tags, with the root OverviewViewImpl at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private OverviewViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots, one per button flag.
        super(bindingComponent, root, 2
                , (CurrentMixImpl) bindings[9]
                , (Button) bindings[2]
                , (Button) bindings[3]
                , (Toolbar) bindings[10]
                , (DataConsumptionView) bindings[5]
                , (PrepaidBalanceView) bindings[4]
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[7]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[6]
        );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        // root
        this.mboundView0 = (OverviewViewImpl) bindings[0];
        this.mboundView0.setTag(null);
        this.layoutContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 1);
        // initiate view model
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.prepaid_balance_view, 4);
        sViewsWithIds.put(R.id.data_consumption_view, 5);
        sViewsWithIds.put(R.id.prepaid_min_sms_consumption_title_container, 6);
        sViewsWithIds.put(R.id.prepaid_min_sms_consumption_icon, 7);
        sViewsWithIds.put(R.id.prepaid_min_sms_consumption_title, 8);
        sViewsWithIds.put(de.talvovio.ja.R.id.consumption_current_mix, 9);
        sViewsWithIds.put(R.id.data_consumption_toolbar, 10);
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
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the bits with 8 is enough, as 0x8 lies inside every mask checked in
            // executeBindings.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 holds showSecondaryButton and slot 1 showPrimaryButton, matching the
            // updateLiveDataRegistration calls in executeBindings.
            case 0:
                return onFlagChanged((BindableField<Boolean>) object, fieldId);
            case 1:
                return onSecondFieldChanged((BindableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onFlagChanged(BindableField<Boolean> androidxDatabindingObservableObservableBooleanField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondFieldChanged(BindableField<Boolean> androidxDatabindingObservableObservableBooleanField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 10 is the variable id for viewModel here; other ids return false.
        if (10 == variableId) {
            setViewModel((OverviewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OverviewViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        OverviewViewModel viewModel = this.viewModel;


        // sourceId comes from the OnClickListener constructor: 2 for the secondary button, 1 for
        // the primary; with no view model the click does nothing.
        switch (sourceId) {
            case 2:
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSecondaryButtonClick(getRoot().getContext());
                }
                break;
            case 1:
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onPrimaryButtonClick(getRoot().getContext());
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits together keeps any change that arrives mid-pass for the
            // next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        OverviewViewModel viewModel = this.viewModel;
        // viewModel.showSecondaryButton field
        LiveData<Boolean> viewModelShowSecondaryButtonField = null;
        // viewModel.showSecondaryButton
        Boolean viewModelShowSecondaryButton = null;
        // viewModel.showPrimaryButton
        Boolean viewModelShowPrimaryButton = null;
        // safeUnbox(viewModel.showPrimaryButton)
        boolean safeUnboxViewModelShowPrimaryButton = false;
        // safeUnbox(viewModel.showSecondaryButton)
        boolean safeUnboxViewModelShowSecondaryButton = false;
        // showPrimaryButton ? true : showSecondaryButton
        boolean showContainer = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers a secondary change, a new view model or a full rebind; a primary-only
            // change (0x2) skips this read.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    viewModelShowSecondaryButtonField = viewModel.getShowSecondaryButton();
                }
                updateLiveDataRegistration(0, viewModelShowSecondaryButtonField);
                if (viewModelShowSecondaryButtonField != null) {
                    // read viewModel.showSecondaryButton
                    viewModelShowSecondaryButton = viewModelShowSecondaryButtonField.getValue();
                }
            }

            // The primary flag is read whenever any input bit is set, because the container result
            // depends on it.
            LiveData<Boolean> viewModelShowPrimaryButtonField = null;
            if (viewModel != null) {
                viewModelShowPrimaryButtonField = viewModel.getShowPrimaryButton();
            }
            updateLiveDataRegistration(1, viewModelShowPrimaryButtonField);
            if (viewModelShowPrimaryButtonField != null) {
                // read viewModel.showPrimaryButton
                viewModelShowPrimaryButton = viewModelShowPrimaryButtonField.getValue();
            }
            // A null LiveData or a null value unboxes to false.
            safeUnboxViewModelShowPrimaryButton = ViewDataBinding.safeUnbox(viewModelShowPrimaryButton);
            // Inside the outer check this test holds, so one of two local bits is always added:
            // 0x20 when the primary flag is true, 0x10 when it is false.
            if ((dirtyFlags & 0xfL) != 0) {
                if (safeUnboxViewModelShowPrimaryButton) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // the secondary flag only matters when the primary one is false
        if ((dirtyFlags & 0x10L) != 0) {

            // Reads again even if the 0xd block already fetched the field, so the unboxed
            // secondary value exists whenever the primary flag is false.
            if (viewModel != null) {
                viewModelShowSecondaryButtonField = viewModel.getShowSecondaryButton();
            }
            updateLiveDataRegistration(0, viewModelShowSecondaryButtonField);
            if (viewModelShowSecondaryButtonField != null) {
                viewModelShowSecondaryButton = viewModelShowSecondaryButtonField.getValue();
            }
            safeUnboxViewModelShowSecondaryButton = ViewDataBinding.safeUnbox(viewModelShowSecondaryButton);
        }
        // Example: primary true yields true whatever the secondary value; primary false with a
        // null secondary yields false, since null unboxes to false.
        if ((dirtyFlags & 0xfL) != 0) {

                // read showPrimaryButton ? true : showSecondaryButton
                showContainer = !safeUnboxViewModelShowPrimaryButton ? safeUnboxViewModelShowSecondaryButton : true;
        }

        if ((dirtyFlags & 0x8L) != 0) {
            // Only a full rebind attaches the listeners; they can stay in place because the
            // callbacks read the current view model at click time.
            this.primaryButton.setOnClickListener(mCallback3);
            this.secondaryButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The boxed value is passed, so toVisibility receives null when the view model or its
            // value is missing.
            SafeUnboxDataBindingAdapters.setVisibility(this.primaryButton, DataBindingConversions.toVisibility(viewModelShowPrimaryButton));
        }
        // Example: after only 0x2 the secondary visibility is left as it was, since 0xd includes
        // neither 0x2 nor 0x10.
        if ((dirtyFlags & 0xdL) != 0) {
            SafeUnboxDataBindingAdapters.setVisibility(this.secondaryButton, DataBindingConversions.toVisibility(viewModelShowSecondaryButton));
        }
        if ((dirtyFlags & 0xfL) != 0) {
            SafeUnboxDataBindingAdapters.setVisibility(this.layoutContainer, DataBindingConversions.toVisibility(showContainer));
        }

    }
}
