package obfuscated;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of PriceBindingImpl, the binding of the price layout (tag "layout/price_0"), which other
 * layouts include as their price block: title, subtitle, price, original price, description, the
 * footnote icon and the list of promotion terms, bound to a PriceModel.
 */
public abstract class PriceBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final ImageView footnoteIcon;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final RecyclerView iterationList;
    @NonNull
    public final TextView originalPriceText;
    @NonNull
    public final TextView titleText;

    @Bindable
    protected PriceModel model;

    protected PriceBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout container,
            TextView priceText, ImageView footnoteIcon, TextView descriptionText, TextView subtitleText,
            RecyclerView iterationList, TextView originalPriceText, TextView titleText) {
        super(bindingComponent, root, 0);
        this.container = container;
        this.priceText = priceText;
        this.footnoteIcon = footnoteIcon;
        this.descriptionText = descriptionText;
        this.subtitleText = subtitleText;
        this.iterationList = iterationList;
        this.originalPriceText = originalPriceText;
        this.titleText = titleText;
    }

    public abstract void setModel(@Nullable PriceModel model);

    @Nullable
    public PriceModel getModel() {
        return model;
    }
}
