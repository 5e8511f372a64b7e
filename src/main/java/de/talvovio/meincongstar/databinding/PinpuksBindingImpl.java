/*
 * Binds the pinpuks layout to a PinPuksViewModel. The showDetails field is handed to a
 * progress-dialog adapter on the root layout, and the PinPuk list LiveData fills the RecyclerView
 * and decides whether it is visible. A change to either observed value or to the view model sets
 * bits in mDirtyFlags under the lock and requests a rebind. executeBindings takes those bits and
 * updates only the affected views; no click listeners are wired here.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.pinpuks.PinPuksViewModel;
import de.talvovio.meincongstar.features.pinpuks.mars.PinPuk;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

import java.util.List;

public class PinpuksBindingImpl extends PinpuksBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bits: 0x1 showDetails changed (slot 0), 0x2 PinPuk list changed (slot 1), 0x4 new view
     * model, 0x8 full rebind; the starting -1 is narrowed to 8 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public PinpuksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are collected; indexes 2 to 5 come from the id table, while the root
        // LinearLayout at 0 and the list at 1 come from binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PinpuksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (InfoTextView) bindings[5]
                , (TextView) bindings[4]
                , (ConstraintLayout) bindings[3]
                , (RecyclerView) bindings[1]
                , (Toolbar) bindings[2]
        );
        // root
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pinpuksList.setTag(null);
        setRootTag(root);
        // initiate view model
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pinpuks_toolbar, 2);
        sViewsWithIds.put(R.id.pinpuks_pinpuks_container, 3);
        sViewsWithIds.put(R.id.pinpuks_opener, 4);
        sViewsWithIds.put(R.id.pinpuks_info_text, 5);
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
            // 8 falls inside both the 0xd and 0xe masks, so a full rebind refreshes both parts.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the showDetails field and slot 1 the PinPuk list, as registered in
                // executeBindings.
                return onFlagChanged((BindableField<Boolean>) object, fieldId);
            case 1:
                return onPinPukListChanged((BindableField<List<PinPuk>>) object, fieldId);
        }
        return false;
    }

    private boolean onFlagChanged(BindableField<Boolean> BooleanField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onPinPukListChanged(BindableField<List<PinPuk>> ListField, int fieldId) {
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
        // 10 is the variable id for viewModel; other ids return false.
        if (10 == variableId) {
            setViewModel((PinPuksViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PinPuksViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits together keeps any change that arrives mid-pass for the
            // next rebind.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.pinPukList
        List<PinPuk> viewModelPinPukList = null;
        // viewModel
        PinPuksViewModel viewModel = this.viewModel;
        // !viewModel.pinPukList.empty
        boolean viewModelPinPukListNotEmpty = false;
        // viewModel.showDetails
        BindableField<Boolean> viewModelShowDetails = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is a showDetails change, a new view model or a full rebind; a list-only change
            // skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.showDetails
                    viewModelShowDetails = viewModel.getShowDetails();
                }
                updateLiveDataRegistration(0, viewModelShowDetails);
                if (viewModelShowDetails != null) {
                    // The value read here is discarded; only the field object itself is passed on
                    // to bindProgressDialog.
                    viewModelShowDetails.getValue();
                }
            }

            // 0xe is a list change, a new view model or a full rebind.
            if ((dirtyFlags & 0xeL) != 0) {

                LiveData<List<PinPuk>> viewModelPinPukListField = null;
                if (viewModel != null) {
                    viewModelPinPukListField = viewModel.getPinPukList();
                }
                updateLiveDataRegistration(1, viewModelPinPukListField);
                if (viewModelPinPukListField != null) {
                    // read viewModel.pinPukList
                    viewModelPinPukList = viewModelPinPukListField.getValue();
                }

                // The flag is set to isEmpty() and then flipped: an empty list gives true then
                // false, one item gives false then true, and a null list skips the read, so false
                // flips to true.
                if (viewModelPinPukList != null) {


                        // read viewModel.pinPukList.empty
                        viewModelPinPukListNotEmpty = viewModelPinPukList.isEmpty();
                }


                    // read !viewModel.pinPukList.empty
                    viewModelPinPukListNotEmpty ^= true;
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // Receives the BindableField itself, or null when there is no view model; the third
            // argument is passed as null.
            DataBindingAdapters.bindProgressDialog(this.rootLayout, viewModelShowDetails, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Visibility and items are updated together from the same list value, with
            // list_item_pinpuk as the row layout.
            SafeUnboxDataBindingAdapters.setVisibility(this.pinpuksList, DataBindingConversions.toVisibility(viewModelPinPukListNotEmpty));
            DataBindingAdapters.setRecyclerItems(this.pinpuksList, viewModelPinPukList, R.layout.list_item_pinpuk, null, null);
        }
    }
}
