/*
 * Binds the available-data-pass screen to a ChooseFromAvailableDataPassesViewModel by observing
 * three BindableField values: the pass list, the title resource and the loading flag. Each field
 * is registered under its own local id. A change to one field sets a single dirty bit, so
 * executeBindings redoes only the views that depend on it. A new model or a full invalidate redoes
 * all three. The list fills the RecyclerView and chooses between the list and the empty-state
 * text, the title goes to the toolbar, and the loading field drives a progress dialog on the
 * content container.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.bookdatapasses.ChooseFromAvailableDataPassesViewModel;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

import java.util.List;

public class ChooseFromAvailableDatapassesBindingImpl extends ChooseFromAvailableDatapassesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Only the scroll view is found by id, at slot 4. Slots 0 to 3 are filled by mapBindings
        // without this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contracts_scrollview, 4);
    }

    public ChooseFromAvailableDatapassesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 content container, 1 toolbar, 2 empty-state text, 3 list, 4 scroll view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChooseFromAvailableDatapassesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 reserves the ids 0 to 2 that updateLiveDataRegistration uses in
        // executeBindings.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.datapassesList.setTag(null);
        this.emptyStateText.setTag(null);
        this.toolbar.setTag(null);
        this.contentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is inside every mask in executeBindings (0x19, 0x1a, 0x1c), so all
                // three blocks rerun.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((de.talvovio.meincongstar.features.bookdatapasses.ChooseFromAvailableDataPassesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.talvovio.meincongstar.features.bookdatapasses.ChooseFromAvailableDataPassesViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is also in all three masks, so a new model re-reads and re-registers every
            // field.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot from executeBindings: 0 for the list, 1 for the
        // title, 2 for the loading flag. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDataPassList((de.talvovio.meincongstar.shared.util.BindableField<java.util.List<de.talvovio.meincongstar.features.bookdatapasses.ChooseFromAvailableDataPassesViewModel.DataPassItemViewModel>>) object, fieldId);
            case 1 :
                return onChangeTitle((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeLoading((de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataPassList(de.talvovio.meincongstar.shared.util.BindableField<java.util.List<de.talvovio.meincongstar.features.bookdatapasses.ChooseFromAvailableDataPassesViewModel.DataPassItemViewModel>> DataPassList, int fieldId) {
        // Only fieldId 0 sets bit 0x1, which reruns the list block alone; other ids return false
        // and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(de.talvovio.meincongstar.shared.util.BindableField<java.lang.Integer> Title, int fieldId) {
        // Same rule as the list handler, using bit 0x2; only the toolbar title is then rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean> Loading, int fieldId) {
        // Same rule again with bit 0x4; only the progress-dialog binding reruns.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so changes arriving during the view updates
        // are kept for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<de.talvovio.meincongstar.features.bookdatapasses.ChooseFromAvailableDataPassesViewModel.DataPassItemViewModel> viewModelDataPassListValue = null;
        de.talvovio.meincongstar.features.bookdatapasses.ChooseFromAvailableDataPassesViewModel viewModel = this.viewModel;
        de.talvovio.meincongstar.shared.util.BindableField<java.util.List<de.talvovio.meincongstar.features.bookdatapasses.ChooseFromAvailableDataPassesViewModel.DataPassItemViewModel>> viewModelDataPassList = null;
        de.talvovio.meincongstar.shared.util.BindableField<java.lang.Boolean> viewModelLoading = null;
        int viewModelTitleValue = 0;
        boolean boolDataPassListValueEmpty = false;
        BindableField<Integer> viewModelTitle = null;
        Boolean viewModelLoadingValue = null;

        // 0x1f is the union of all five bits; with no bit set, nothing below runs.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Runs for a list change (0x1), a new model (0x8) or a full invalidate (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dataPassList
                        viewModelDataPassList = viewModel.getDataPassList();
                    }
                    // Registers the current field under id 0 so its changes reach onFieldChange;
                    // this call also runs when the field is null.
                    updateLiveDataRegistration(0, viewModelDataPassList);


                    if (viewModelDataPassList != null) {
                        // read viewModel.dataPassList.value
                        viewModelDataPassListValue = viewModelDataPassList.getValue();
                    }


                    // visible unless the list is known to be empty
                    boolDataPassListValueEmpty = !(viewModelDataPassListValue != null && viewModelDataPassListValue.isEmpty());
            }
            // Runs for a title change (0x2), a new model or a full invalidate. safeUnbox below
            // turns a missing field or a null value into 0.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(1, viewModelTitle);


                    // read viewModel.title.value
                    viewModelTitleValue = safeUnbox(viewModelTitle != null ? viewModelTitle.getValue() : null);
            }
            // Runs for a loading change (0x4), a new model or a full invalidate, and registers the
            // field under id 2.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(2, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.value
                        viewModelLoadingValue = viewModelLoading.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Example: a null list gives true, an empty list gives false and a list of two passes
            // gives true. The empty-state text always gets the opposite of the list.
            SafeUnboxDataBindingAdapters.setVisibility(this.datapassesList, DataBindingConversions.booleanToVisibility(boolDataPassListValueEmpty));
            DataBindingAdapters.setRecyclerViewItems(this.datapassesList, viewModelDataPassListValue, de.talvovio.meincongstar.R.layout.list_item_datapass, viewModel, true);
            SafeUnboxDataBindingAdapters.setVisibility(this.emptyStateText, DataBindingConversions.booleanToVisibility(!boolDataPassListValueEmpty));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The int is passed to Toolbar.setTitle(int), which treats it as a string resource id.
            this.toolbar.setTitle(viewModelTitleValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            DataBindingAdapters.bindProgressDialog(this.contentContainer, viewModelLoading, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dataPassList
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.loading
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
