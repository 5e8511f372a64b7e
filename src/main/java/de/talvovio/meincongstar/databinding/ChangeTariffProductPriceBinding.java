/*
 * Holds the seven views of the product price block and its ChangeTariffPriceViewModel. The
 * subclass binds prices, colours and visibility from that model. It is also used as the child
 * binding inside the configurator screen.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.changetariff.ChangeTariffPriceViewModel;

public abstract class ChangeTariffProductPriceBinding extends ViewDataBinding {
    @NonNull
    public final ImageView changeTariffProductPriceIcon;
    @NonNull
    public final ConstraintLayout changeTariffProductPriceRoot;
    @NonNull
    public final TextView changeTariffProductPriceTextInterval;
    @NonNull
    public final TextView changeTariffProductPriceTextPrimary;
    @NonNull
    public final TextView changeTariffProductPriceTextSecondary;
    /**
     * Shows the formatted original price; it is hidden when the footnote value is empty.
     */
    @NonNull
    public final TextView changeTariffProductPriceTextStriked;
    /**
     * Shows the model's title and is hidden when the title is empty.
     */
    @NonNull
    public final TextView changetariffProductPriceText;
    @Bindable
    protected ChangeTariffPriceViewModel mViewModel;

    /**
     * Keeps every view it is given, assigning each parameter to the field of the same name. The
     * subclass passes them from bindings slots 0–6, with the root ConstraintLayout at slot 0.
     */
    protected ChangeTariffProductPriceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView changeTariffProductPriceIcon, ConstraintLayout changeTariffProductPriceRoot, TextView changeTariffProductPriceTextInterval, TextView changeTariffProductPriceTextPrimary, TextView changeTariffProductPriceTextSecondary, TextView changeTariffProductPriceTextStriked, TextView changetariffProductPriceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changeTariffProductPriceIcon = changeTariffProductPriceIcon;
        this.changeTariffProductPriceRoot = changeTariffProductPriceRoot;
        this.changeTariffProductPriceTextInterval = changeTariffProductPriceTextInterval;
        this.changeTariffProductPriceTextPrimary = changeTariffProductPriceTextPrimary;
        this.changeTariffProductPriceTextSecondary = changeTariffProductPriceTextSecondary;
        this.changeTariffProductPriceTextStriked = changeTariffProductPriceTextStriked;
        this.changetariffProductPriceText = changetariffProductPriceText;
    }

    /**
     * The subclass sets the model bit 0x10 and requests a rebind, which rereads every value.
     */
    public abstract void setViewModel(@Nullable ChangeTariffPriceViewModel viewModel);
}
