/*
 * Binds the booking success screen. The view model's two string resource ids go into the primary
 * and secondary text views, and submit clicks go to the activity's onSubmitClick. No observable
 * field is watched. executeBindings runs again only after setActivity, setViewModel or
 * invalidateAll set a bit in mDirtyFlags and request a rebind.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talvovio.meincongstar.features.bookdatapasses.DataPassBookSuccessActivity;
import de.talvovio.meincongstar.features.bookdatapasses.DataPassBookSuccessViewModel;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;

public class DatapassBookSuccessBindingImpl extends DatapassBookSuccessBinding implements de.talvovio.meincongstar.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 4 to 6; slots 0 to 3 are tagged in the layout, giving the 7 slots
        // passed to mapBindings.
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.book_datapass_success_toolbar, 4);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.book_datapass_success_image, 5);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.book_datapass_success_direct_debit_hint, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Stale state flags for reuse
    private long mDirtyFlags = -1L;

    public DatapassBookSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DatapassBookSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange below has nothing to dispatch.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.submitButton.setTag(null);
        this.primaryTextView.setTag(null);
        this.secondaryTextView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is in both masks of executeBindings, so a full pass reads both text ids
                // and attaches the click listener.
                mDirtyFlags = 0x4L;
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
            // Variable id 1 goes to setActivity and id 10 to setViewModel; any other id returns
            // false.
            if (1 == variableId) {
                setActivity((de.talvovio.meincongstar.features.bookdatapasses.DataPassBookSuccessActivity) variable);
            }
            else if (10 == variableId) {
                setViewModel((de.talvovio.meincongstar.features.bookdatapasses.DataPassBookSuccessViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable de.talvovio.meincongstar.features.bookdatapasses.DataPassBookSuccessActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Bit 0x1 matches no mask in executeBindings (0x1 & 0x6 and 0x1 & 0x4 are both 0), so
            // a new activity updates no view. Clicks still reach it because the click handler
            // reads this.activity at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable de.talvovio.meincongstar.features.bookdatapasses.DataPassBookSuccessViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 matches mask 0x6, so both text resources are re-read. It does not match 0x4, so
            // the click listener is not set again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered, so every change report returns false and schedules nothing.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelSecondaryTextRes = 0;
        int viewModelPrimaryTextRes = 0;
        DataPassBookSuccessViewModel viewModel = this.viewModel;
        // Without a view model both resource ids stay 0, and 0 is what setTextResource receives.
        if ((dirtyFlags & 0x6L) != 0) {


                if (viewModel != null) {
                    // read viewModel.secondaryTextRes
                    viewModelSecondaryTextRes = viewModel.getSecondaryTextRes();
                    // read viewModel.primaryTextRes
                    viewModelPrimaryTextRes = viewModel.getPrimaryTextRes();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.submitButton.setOnClickListener(this.mCallback2);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                DataBindingAdapters.setTextResource(this.primaryTextView, viewModelPrimaryTextRes);
                DataBindingAdapters.setTextResource(this.secondaryTextView, viewModelSecondaryTextRes);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        DataPassBookSuccessActivity activity = this.activity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {

            activity.onSubmitClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
