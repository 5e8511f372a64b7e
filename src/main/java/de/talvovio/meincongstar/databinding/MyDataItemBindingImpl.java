/*
 * Binds one item row. Each setter stores its value, sets one dirty bit and schedules a pass;
 * executeBindings then applies only the values whose bits are set. The row observes nothing, so
 * changes reach it only through the setters or invalidateAll.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.R;

public class MyDataItemBindingImpl extends MyDataItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both maps are null, so mapBindings finds every view by its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // dirty flags, all set until the first binding pass
    private long mDirtyFlags = -1L;

    public MyDataItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root layout, 1 headline, 2 subtitle, 3 icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MyDataItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable is ever registered.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.iconView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.headlineView.setTag(null);
        setRootTag(root);
        // Invalidating at the end means the first pass also sets the icon drawable and tint.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is in every mask in executeBindings (0x10, 0x11, 0x14, 0x18, 0x12), so
                // it re-applies all values.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered fields there is nothing to react to, so it always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied once so that every branch of this pass sees the same values.
        java.lang.Boolean iconVisible = mIconVisible;
        java.lang.String headline = mHeadline;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String subline = mSubline;
        // The drawable and tint are fixed resources, so they are set only on a full invalidate.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.iconView.getContext(), R.drawable.ic_external_tintable));
            // setImageTintList exists only from API 21 on; on older devices the icon keeps its
            // drawable untinted.
            if (getBuildSdkInt() >= 21) {
                this.iconView.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(this.iconView, R.color.talvovio_button_secondary_textcolor_selector)));
            }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // mIconVisible stays null unless setIconVisible is called, and null then goes into the
            // conversion.
            de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters.setVisibilitySafe(this.iconView, de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions.convertBooleanToVisibility(iconVisible));
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subline);
        }
        // Example: setHeadline sets 0x2; 0x2 & 0x12 is non-zero, so only the headline text is set,
        // while 0x11, 0x14, 0x18 and 0x10 all give 0.
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headlineView, headline);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3: iconVisible, 7: headline, 5: clickListener, 2: subline
        if (3 == variableId) {
            setIconVisible((java.lang.Boolean) variable);
        }
        else if (7 == variableId) {
            setHeadline((java.lang.String) variable);
        }
        else if (5 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setSubline((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubline(@Nullable java.lang.String Subline) {
        this.mSubline = Subline;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setHeadline(@Nullable java.lang.String Headline) {
        this.mHeadline = Headline;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Declared only on this class, so code holding the base type reaches it through setVariable
     * with id 3.
     */
    public void setIconVisible(@Nullable java.lang.Boolean IconVisible) {
        this.mIconVisible = IconVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): iconVisible
        flag 1 (0x2L): headline
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): subline
        flag 4 (0x10L): invalidateAll()
    flag mapping end*/
}
