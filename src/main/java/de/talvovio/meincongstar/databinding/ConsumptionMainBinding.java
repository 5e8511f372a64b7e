/*
 * Declares the binding for the main consumption card. It holds eight views, among them a title,
 * subtitle, badge, icon, value text and more-details button, plus a bindable ConsumptionViewModel
 * whose setter a subclass implements.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.consumption.ConsumptionViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.MoreDetailButton;

/**
 * The views are public and final, so callers use them directly; the view model is protected and
 * reached through the binding.
 */
public abstract class ConsumptionMainBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView badge;
    @NonNull
    public final MoreDetailButton moreDetailButton;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView titleText;
    // variables
    @Bindable
    protected ConsumptionViewModel viewModel;

    /**
     * Stores each view passed in by the subclass; x and y go unchanged to ViewDataBinding.
     */
    protected ConsumptionMainBinding(Object x, View root, int y, LinearLayout container, TextView subtitle, ImageView icon, android.widget.TextView badge, de.talvovio.meincongstar.shared.ui.customviews.MoreDetailButton moreDetailButton, android.widget.TextView valueText, androidx.constraintlayout.widget.ConstraintLayout contentLayout, android.widget.TextView titleText) {
        super(x, root, y);
        this.container = container;
        this.subtitle = subtitle;
        this.icon = icon;
        this.badge = badge;
        this.moreDetailButton = moreDetailButton;
        this.valueText = valueText;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    /**
     * ConsumptionMainBindingImpl stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(@Nullable ConsumptionViewModel viewModel) ;

}
