/*
 * Data binding for a layout made of a check-mark list, a content layout, an icon, a name text and
 * an extra layout, plus an included price binding. dirtyFlags uses bit 1 for a model change and
 * bit 2 for full invalidation. executeBindings reads and clears the flags under a lock. It
 * refreshes the model views when either bit is set, and applies resource-based icons only on bit
 * 2. The included binding is invalidated, executed and given the lifecycle owner together with
 * this one.
 */
package obfuscated;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.LifecycleOwner;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.customviews.CheckMarkListView;
import de.talvovio.meincongstar.core.ui.databinding.DataBindingAdapters;

import java.util.List;

public final class CheckMarkBinding extends CheckMarkLayoutBinding {
    /**
     * Describes the one include; size 6 matches the view count given to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Bit 1 is set by setVariable and bit 2 by invalidateAll. The -1 set in the constructor turns
     * on every bit until invalidateAll replaces it with 2.
     */
    public long dirtyFlags;
    public final PriceBinding includedPriceBinding;

    @Override
    public final boolean onFieldChange(int i, Object object, int i2) {
        return false;
    }

    public CheckMarkBinding(DataBindingComponent component, View view) {
        // mapBindings collects 6 entries, at indexes 0 to 5, which the private constructor casts
        // to their view types.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, INCLUDES, null));
    }

    private CheckMarkBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (CheckMarkListView) bindings[3], (LinearLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2], (LinearLayout) bindings[4]);
        this.dirtyFlags = -1;
        // Index 5 holds the binding of the included price layout, which INCLUDES places inside the
        // view at index 4.
        PriceBinding totalPriceBinding = (PriceBinding) bindings[5];
        this.includedPriceBinding = totalPriceBinding;
        // Marks this binding as the container of the included price binding.
        setContainedBinding(totalPriceBinding);
        ((CheckMarkListView) this.checkBullets).setTag(null);
        ((LinearLayout) this.contentLayout).setTag(null);
        this.multiSimIcon.setTag(null);
        this.nameText.setTag(null);
        ((LinearLayout) this.extraLayout).setTag(null);
        // Tagging the root view with this binding lets the binding be found from the view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so changes that arrive during
            // binding set fresh bits for the next pass.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ShoppingCartMultiSimViewModel viewModel = (ShoppingCartMultiSimViewModel) this.model;
        // Mask 3 is non-zero after either setVariable or invalidateAll. For example, dirty 1 gives
        // 1 and dirty 2 gives 2, and both refresh the model views.
        long modelDirty = 3 & dirty;
        CharSequence name = null;
        PriceModel priceModel = null;
        List<String> bullets = null;
        int productColor = 0;
        boolean hasModel = false;
        if (modelDirty != 0) {
            // With a null model, every value keeps its default: null name, bullets and price,
            // color 0, and the content is hidden.
            if (viewModel != null) {
                name = viewModel.getName();
                productColor = viewModel.getProductColor();
                bullets = viewModel.getBullets();
                priceModel = viewModel.getPrice();
            }
            hasModel = viewModel != null;
        }
        if (modelDirty != 0) {
            this.includedPriceBinding.setModel(priceModel);
            DataBindingAdapters.setCheckMarkItems((CheckMarkListView) this.checkBullets, bullets);
            ((CheckMarkListView) this.checkBullets).setIconColor(productColor);
            // The content layout's visibility follows whether a model is set.
            BooleanBindingAdapter.bindVisibility((LinearLayout) this.contentLayout, BooleanConverter.convert(hasModel));
            TextBindingAdapter.setTextIfChanged(this.nameText, name);
        }
        // Icon, icon size and tint depend only on resources, so they are applied after
        // invalidateAll and not on a model change alone.
        if ((dirty & 2) != 0) {
            View checkList = this.checkBullets;
            ((CheckMarkListView) checkList).setIcon(AppCompatResources.getDrawable(((CheckMarkListView) checkList).getContext(), R.drawable.ic_promotion_list));
            View sizedList = this.checkBullets;
            ((CheckMarkListView) sizedList).setIconSize(((CheckMarkListView) sizedList).getResources().getDimension(R.dimen.check_mark_icon_big));
            ImageView imageView = this.multiSimIcon;
            DataBindingAdapters.setImageTint(imageView, AppCompatResources.getDrawable(imageView.getContext(), R.drawable.ic_multi_sim), ViewDataBinding.getColorFromResource(this.multiSimIcon, R.color.secondary));
        }
        // The included price binding runs after its model was set above.
        executeBindingsOn(this.includedPriceBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // A binding is pending when this binding or the included price binding still has dirty
            // bits.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedPriceBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flags are replaced, not ORed, so a pending model bit is dropped. Mask 3 still
            // covers the model views on the next pass.
            this.dirtyFlags = 2;
        }
        this.includedPriceBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The owner is passed on so the included binding observes the same lifecycle.
        this.includedPriceBinding.setLifecycleOwner(owner);
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Only variable id 1, the model, is accepted; any other id returns false and changes
        // nothing.
        if (1 != variableId) {
            return false;
        }
        // A value of another type fails this cast with ClassCastException.
        this.model = (ShoppingCartMultiSimViewModel) value;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
        return true;
    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES = includedLayouts;
        // View index 4 hosts the "price" include, whose binding is stored at index 5.
        includedLayouts.setIncludes(4, new String[]{"price"}, new int[]{5}, new int[]{R.layout.price});
    }
}
