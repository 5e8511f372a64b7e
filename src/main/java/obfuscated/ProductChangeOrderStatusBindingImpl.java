/*
 * Data binding for a layout with one button bound to a ProductChangeOrderStatusViewModelOld. A
 * dirty-flag mask records what changed: bit 1 for a new view model and bit 2 for a full
 * invalidation. setViewModel and invalidateAll set bits and request a rebind. executeBindings
 * takes and clears the mask under the object lock, then updates only what those bits need. Button
 * clicks go through a BindingListeners instance to onClick, which navigates to the dashboard.
 */
package obfuscated;

import androidx.databinding.DataBindingComponent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.features.productchange.orderstatus.ProductChangeOrderStatusViewModelOld;

public final class ProductChangeOrderStatusBindingImpl extends ProductChangeOrderStatusDoneButtonBinding implements BindingListeners.ClickListener {
    public long dirtyFlags;
    public final BindingListeners clickListener;
    
    public ProductChangeOrderStatusBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        // mapBindings is asked for 2 views: index 0 is the root LinearLayout and index 1 is the
        // button handed to the superclass.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, null));
    }

    private ProductChangeOrderStatusBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        super(bindingComponent, view, (Button)bindings[1]);
        // invalidateAll at the end of the constructor overwrites this -1 with 2. The first
        // executeBindings therefore wires the click listener and applies the colors.
        this.dirtyFlags = -1L;
        final LinearLayout linearLayout = (LinearLayout)bindings[0];
        linearLayout.setTag((Object)null);
        this.button.setTag((Object)null);
        view.setTag(R.id.dataBinding, (Object)this);
        // This binding is passed as the ClickListener with id 1; onClick ignores both its id and
        // its view arguments.
        this.clickListener = new BindingListeners(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onClick(final int n2, final View view) {
        final ProductChangeOrderStatusViewModelOld viewModel = this.viewModel;
        // A click before any view model is set does nothing.
        if (viewModel != null) {
            viewModel.navigateToDashboard();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        // Copying and zeroing the mask under the lock keeps a change flagged during this pass for
        // the next one instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ProductChangeOrderStatusViewModelOld viewModel = this.viewModel;
        int onSecondaryColor = 0;
        int tintColor = 0;
        readColors: {
            // Colors are read only when bit 1 or 2 is set and a view model exists; otherwise both
            // stay 0.
            if (((dirtyFlags & 0x3L) != 0x0L) && viewModel != null) {
                onSecondaryColor = viewModel.getColorOnSecondary();
                tintColor = viewModel.getColorPrimary();
                break readColors;
            }
            tintColor = (onSecondaryColor = 0);
        }
        // Only bit 2 wires the click listener; replacing the view model alone keeps the existing
        // listener, and onClick reads the current viewModel when clicked.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            DataBindingAdapters.setClickListenerWrapped(this.button, this.clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.button.setTextColor(onSecondaryColor);
            final View button = this.button;
            final Integer value = tintColor;
            if (value != null) {
                final int intValue = value;
                // -1 means no tint is applied to the button background
                if (intValue != -1) {
                    // mutate keeps the filter from reaching other views that share this drawable.
                    // With no view model, tintColor is 0, which is not -1, so a filter with color
                    // 0 is still applied.
                    final Drawable mutate = button.getBackground().mutate();
                    // API 29 and up use BlendModeColorFilter; earlier levels use the PorterDuff
                    // overload with the same SRC_ATOP mode.
                    if (Build.VERSION.SDK_INT >= 29) {
                        mutate.setColorFilter(new BlendModeColorFilter(intValue, BlendMode.SRC_ATOP));
                    }
                    else {
                        mutate.setColorFilter(intValue, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning rather than ORing drops a pending bit 1. Bit 2 alone still passes the 0x3
            // check, so the colors are read anyway.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        boolean b = true;
        // Only variable id 4 is accepted, and it sets the view model; any other id returns false.
        if (4 == n) {
            this.setViewModel((ProductChangeOrderStatusViewModelOld)o);
        }
        else {
            b = false;
        }
        return b;
    }

    @Override
    public final void setViewModel(final ProductChangeOrderStatusViewModelOld viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // ORing keeps a pending bit 2; the change is announced with the same id 4 that
            // setVariable accepts.
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(4);
        this.requestRebind();
    }
}
