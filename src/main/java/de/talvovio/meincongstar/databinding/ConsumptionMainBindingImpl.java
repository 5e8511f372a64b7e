/*
 * Binds a ConsumptionViewModel to the main consumption card: container visibility, the title with
 * its color and badge, the subtitle, the icon, the value text, and a more-details click forwarded
 * to the model. Four LiveData sources are observed. A change in any of them, a new view model or
 * invalidateAll sets a dirtyFlags bit and requests a rebind. executeBindings takes and clears
 * those bits under the lock and updates only the views whose bits are set. The icon and value-text
 * resources are plain getter reads, so they refresh only when the view model is set or everything
 * is invalidated.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import de.talvovio.meincongstar.features.consumption.ConsumptionViewModel;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingConversions;
import de.talvovio.meincongstar.shared.ui.databinding.SafeUnboxDataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

public class ConsumptionMainBindingImpl extends ConsumptionMainBinding implements de.talvovio.meincongstar.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-only views: all eight views are found through binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bits 0x1 to 0x8 mark changes of local fields 0 to 3, 0x10 a new view model and 0x20 a full
     * invalidation. The -1 start value is replaced by the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ConsumptionMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ConsumptionMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of local field ids, matching registration slots 0 to 3 in
        // executeBindings.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (de.talvovio.meincongstar.shared.ui.customviews.MoreDetailButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        this.container.setTag(null);
        this.subtitle.setTag(null);
        this.icon.setTag(null);
        this.badge.setTag(null);
        this.moreDetailButton.setTag(null);
        this.valueText.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new de.talvovio.meincongstar.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Reached for local field 2, the viewModel.titleColor registration; sets 0x4.
     */
    private boolean onColorChanged(BindableField<Integer> Color, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for local field 1, the viewModel.title registration; sets 0x2.
     */
    private boolean onSubtitleChanged(BindableField<CharSequence> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for local field 3, the viewModel.subtitle registration; sets 0x8.
     */
    private boolean onTitleChanged(BindableField<CharSequence> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for local field 0, the viewModel.containerVisible registration; sets 0x1. Any
     * fieldId other than 0 is ignored.
     */
    private boolean onVisibleChanged(LiveData<Boolean> Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 alone matches every mask in executeBindings, including the 0x20 test that
            // attaches the click listener.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change callback by local field id to the handler that sets bit 1<<id; an
        // unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onVisibleChanged((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onSubtitleChanged((BindableField<CharSequence>) object, fieldId);
            case 2 :
                return onColorChanged((BindableField<Integer>) object, fieldId);
            case 3 :
                return onTitleChanged((BindableField<CharSequence>) object, fieldId);
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 10 is the only accepted variable; any other id returns false.
        if (10 == variableId) {
            setViewModel((ConsumptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ConsumptionViewModel ViewModel) {
        // 0x10 re-reads every source from the new model but, unlike 0x20, does not re-attach the
        // click listener. That listener reads this.viewModel only at click time.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ConsumptionViewModel viewModel = this.viewModel;
        boolean hasViewModel = viewModel != null;
        if (hasViewModel) {

            viewModel.onMoreDetailsClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together under the lock, so a change arriving during the
        // pass gets its own pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // variables
        ConsumptionViewModel viewModel = this.viewModel;
        java.lang.CharSequence viewModelSubtitle = null;
        int viewModelIconRes;
        int viewModelValueTextRes;
        java.lang.CharSequence viewModelTitle;
        boolean hasTitle;
        boolean hasSubtitle;
        int viewModelTitleColor;
        boolean containerVisible;

        if ((dirtyFlags & 0x3fL) != 0) {

            // The icon and value-text ids are not observed. With no view model, both are 0, and 0
            // is passed on to the adapters unchanged.
            if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                // read viewModel.iconRes and viewModel.valueTextRes
                viewModelIconRes = viewModel.getIconRes();
                viewModelValueTextRes = viewModel.getValueTextRes();
            }
            else {
                viewModelIconRes = 0;
                viewModelValueTextRes = 0;
            }

            if ((dirtyFlags & 0x31L) != 0) {
                // read viewModel.containerVisible
                LiveData<Boolean> ViewModelContainerVisible = viewModel != null ? viewModel.getContainerVisible() : null;
                updateLiveDataRegistration(0, ViewModelContainerVisible);
                // safeUnbox maps a missing or null Boolean to false.
                containerVisible = ViewDataBinding.safeUnbox(ViewModelContainerVisible != null ? ViewModelContainerVisible.getValue() : null);
            }
            else {
                containerVisible = false;
            }

            if ((dirtyFlags & 0x32L) != 0) {
                // read viewModel.title
                LiveData<CharSequence> ViewModelTitle = viewModel != null ? viewModel.getTitle() : null;
                updateLiveDataRegistration(1, ViewModelTitle);
                viewModelTitle = ViewModelTitle != null ? ViewModelTitle.getValue() : null;
                // The title's presence drives both the titleText and the badge visibility.
                hasTitle = viewModelTitle != null;
            }
            else {
                viewModelTitle = null;
                hasTitle = false;
            }

            if ((dirtyFlags & 0x34L) != 0) {
                // read viewModel.titleColor
                LiveData<Integer> ViewModelTitleColor = viewModel != null ? viewModel.getTitleColor() : null;
                updateLiveDataRegistration(2, ViewModelTitleColor);
                // A null color becomes 0 through safeUnbox, and that 0 is still passed to
                // setTextColor.
                viewModelTitleColor = ViewDataBinding.safeUnbox(ViewModelTitleColor != null ? ViewModelTitleColor.getValue() : null);
            }
            else {
                viewModelTitleColor = 0;
            }

            if ((dirtyFlags & 0x38L) != 0) {
                // read viewModel.subtitle
                LiveData<CharSequence> ViewModelSubtitle = viewModel != null ? viewModel.getSubtitle() : null;
                updateLiveDataRegistration(3, ViewModelSubtitle);
                if (ViewModelSubtitle != null) {
                    viewModelSubtitle = ViewModelSubtitle.getValue();
                }
                hasSubtitle = viewModelSubtitle != null;
            }
            else {
                viewModelSubtitle = null;
                hasSubtitle = false;
            }
        }
        else {
            // Nothing relevant is dirty, so every local gets its empty default; the later masks
            // are all within 0x3f, so none of them match either.
            viewModelSubtitle = null;
            viewModelTitle = null;
            viewModelTitleColor = 0;
            viewModelIconRes = 0;
            viewModelValueTextRes = 0;
            containerVisible = false;
            hasTitle = false;
            hasSubtitle = false;
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {
            // The container's visibility follows the unboxed containerVisible value.
            SafeUnboxDataBindingAdapters.setVisibility(this.container, DataBindingConversions.convertBooleanToVisibility(containerVisible));
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The subtitle view gets the text, and its visibility follows whether that text is
            // non-null.
            TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitle);
            SafeUnboxDataBindingAdapters.setVisibility(this.subtitle, DataBindingConversions.convertBooleanToVisibility(hasSubtitle));
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Reached only on 0x10 or 0x20. For example, a title change (0x2) leaves the icon and
            // value text untouched.
            DataBindingAdapters.setImageResource(this.icon, viewModelIconRes);
            DataBindingAdapters.setTextResource(this.valueText, viewModelValueTextRes);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The badge has no text binding; it is shown exactly when the title is.
            SafeUnboxDataBindingAdapters.setVisibility(this.badge, DataBindingConversions.convertBooleanToVisibility(hasTitle));
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            SafeUnboxDataBindingAdapters.setVisibility(this.titleText, DataBindingConversions.convertBooleanToVisibility(hasTitle));
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Attached only under 0x20, so during the pass after construction or after an explicit
            // invalidateAll.
            this.moreDetailButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Runs on a title-color change, a new view model or invalidation; a title change alone
            // does not reapply the color.
            this.titleText.setTextColor(viewModelTitleColor);
        }
    }
}
