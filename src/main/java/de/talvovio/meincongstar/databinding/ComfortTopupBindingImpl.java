/*
 * Binds the comfort top-up layout to a ComfortTopUpActivity. mapBindings fills eight slots, six of
 * them through the id table. On a full invalidate, executeBindings attaches the top-up button's
 * click listener and sets its tinted end drawable. A click calls openAlphacommCharge on the
 * activity, provided one is present.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;

public class ComfortTopupBindingImpl extends ComfortTopupBinding implements de.talvovio.meincongstar.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 7 are located by view id. Slots 0 (root layout) and 1 (top-up button) are
        // filled by mapBindings without this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.comfort_topup_toolbar, 2);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.comfort_topup_main_description, 3);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.comfort_topup_checklist, 4);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.comfort_topup_title_payment_methods, 5);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.comfort_topup_payservice_images, 6);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.my_contract_last_termination_period_date, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ComfortTopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ComfortTopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing on the activity is observed, so onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            , (de.talvovio.meincongstar.shared.ui.customviews.CheckMarkListView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (de.talvovio.meincongstar.shared.ui.customviews.InfoTextView) bindings[7]
            );
        this.topupButton.setTag(null);
        // The root LinearLayout from slot 0 is held privately; the only change made to it is
        // clearing its tag.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 1);
        // This call attaches the listener and the drawable, because only bit 0x2 triggers that
        // work.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the activity, matching the id that setActivity passes to
        // notifyPropertyChanged; any other id returns false.
        if (1 == variableId) {
            setActivity((de.talvovio.meincongstar.features.topup.ComfortTopUpActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable de.talvovio.meincongstar.features.topup.ComfortTopUpActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Bit 0x1 makes hasPendingBindings true, but executeBindings acts only on 0x2. A new
            // activity therefore redraws nothing and takes effect on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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

        if ((dirtyFlags & 0x2L) != 0) {

            this.topupButton.setOnClickListener(mCallback1);
            // Runs once per full invalidate. The drawable and its tint come from fixed resources,
            // not from the activity.
            DataBindingAdapters.setTintedEndDrawable(this.topupButton, de.talvovio.meincongstar.R.drawable.ic_external_tintable, de.talvovio.meincongstar.R.color.talvovio_primary_button_text);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        de.talvovio.meincongstar.features.topup.ComfortTopUpActivity activity = this.activity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // Reads this.activity when the click happens; a click with no activity set does nothing.
        // sourceId is not checked because mCallback1 is the only listener.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.openAlphacommCharge();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
