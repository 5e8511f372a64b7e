/*
 * Connects the opt-in screen's views to an OptInViewModel. The headline, the tinted image and the
 * submit click listener are applied only on a full rebind, while the description text follows the
 * view model's description LiveData. Each change sets a bit in mDirtyFlags under the lock and
 * requests a rebind; executeBindings then consumes the bits and re-applies only what they cover. A
 * submit click comes back through the OnClickListener callback into _internalCallbackOnClick.
 */
package de.talvovio.meincongstar.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.helpandservice.privacy.OptInViewModel;
import de.talvovio.meincongstar.generated.callback.OnClickListener;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.util.BindableField;

public class OptInBindingImpl extends OptInBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final View.OnClickListener mCallback6;
    /**
     * Bit 0x1 means the description changed, 0x2 a new view model and 0x4 a full rebind. Starting
     * at -1 marks every bit until the constructor's invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1L;

    public OptInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight views are collected; indexes 5 to 7 come from the id table below and the rest from
        // binding tags, and each index must match the cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private OptInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable slots; slot 0 holds the description LiveData.
        super(bindingComponent, root, 1
                , (Button) bindings[4]
                , (NestedScrollView) bindings[0]
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                , (View) bindings[6]
                , (View) bindings[7]
                , (TextView) bindings[3]
                , (Toolbar) bindings[5]
        );
        this.submitButton.setTag(null);
        this.scrollView.setTag(null);
        this.titleView.setTag(null);
        this.imageView.setTag(null);
        this.descriptionView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
        // initiate view model
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.opt_in_toolbar, 5);
        sViewsWithIds.put(R.id.opt_in_spacer1, 6);
        sViewsWithIds.put(R.id.opt_in_spacer2, 7);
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
            // Assigning 4 drops bits 0x1 and 0x2, which is enough because 0x4 alone passes every
            // 0x7 check in executeBindings.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSpannedField((BindableField<Spanned>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSpannedField(BindableField<Spanned> SpannedField, int fieldId) {
        // Only fieldId 0 marks the description dirty; returning false for other ids requests no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 9 is the id this binding accepts for viewModel; other ids return false so the caller
        // knows nothing was set.
        if (9 == variableId) {
            setViewModel((OptInViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OptInViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        OptInViewModel viewModel = mViewModel;


        // Without a view model the click is dropped; sourceId is not checked, as the only listener
        // is created with id 1.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.submitConsent(true);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step means a change made during this pass sets
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.description
        Spanned viewModelDescription = null;
        // viewModel
        OptInViewModel viewModel = mViewModel;

        // Example: after setViewModel only 0x2 is set, so the description is re-read here while
        // the 0x4 block below is skipped.
        if ((dirtyFlags & 0x7L) != 0) {
            // viewModel.description field
            LiveData<Spanned> viewModelDescriptionField = null;
            if (viewModel != null) {
                viewModelDescriptionField = viewModel.getDescription();
            }
            // Re-registering slot 0 replaces the previously observed LiveData, so only the current
            // view model's description reaches onFieldChange.
            updateLiveDataRegistration(0, viewModelDescriptionField);
            if (viewModelDescriptionField != null) {
                // read viewModel.description
                viewModelDescription = viewModelDescriptionField.getValue();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.submitButton.setOnClickListener(mCallback6);
            DataBindingAdapters.setFontText(this.titleView, true, this.titleView.getResources().getString(R.string.opt_in_headline));
            ImageViewBindingAdapter.setImageDrawable(this.imageView, AppCompatResources.getDrawable(this.imageView.getContext(), R.drawable.opt_in));
            // setImageTintList exists only from API 21; older devices show the drawable without
            // the white tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.imageView.setImageTintList(Converters.convertColorToColorStateList(ViewDataBinding.getColorFromResource(this.imageView, R.color.text_color_white)));
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Null, from a missing view model or an unset value, is passed on unchanged.
            TextViewBindingAdapter.setText(this.descriptionView, viewModelDescription);
        }
    }
}
