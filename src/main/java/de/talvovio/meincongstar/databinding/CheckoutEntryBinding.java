/*
 * Declares the views of one checkout entry and its view model, and inflates the checkout_entry
 * layout into this binding type. inflate returns the binding created for that layout, cast to this
 * type.
 */
package de.talvovio.meincongstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.options.checkout.CheckoutEntryViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

public abstract class CheckoutEntryBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final InfoTextView infoText;
    @NonNull
    public final TextView optionGroupName;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView price;
    @NonNull
    public final Button infoSheetButton;
    @NonNull
    public final TextView packagePrice;
    @NonNull
    public final ImageView productInformationIcon;
    @NonNull
    public final TextView priceDescription;
    @NonNull
    public final LinearLayout oldPresentationContainer;
    @NonNull
    public final TextView oldPresentationText;
    @Bindable
    protected CheckoutEntryViewModel viewModel;

    /**
     * Parameter names differ from the field names they fill. The fields are assigned strictly by
     * position: the first view goes to container, the second to infoText, the third to
     * optionGroupName, and so on. Any change to the argument order changes which view each field
     * holds.
     */
    protected CheckoutEntryBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout containerLayout, InfoTextView errorText, TextView infoText, ImageView leadingIcon, TextView linkText, Button primaryButton, TextView titleText, ImageView trailingIcon, TextView valueLabelText, LinearLayout warningLayout, TextView warningText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = containerLayout;
        this.infoText = errorText;
        this.optionGroupName = infoText;
        this.icon = leadingIcon;
        this.price = linkText;
        this.infoSheetButton = primaryButton;
        this.packagePrice = titleText;
        this.productInformationIcon = trailingIcon;
        this.priceDescription = valueLabelText;
        this.oldPresentationContainer = warningLayout;
        this.oldPresentationText = warningText;
    }

    @NonNull
    public static CheckoutEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component from DataBindingUtil, then delegates to the
        // overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CheckoutEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates checkout_entry into root, attaching it if attachToRoot is true, and casts the
        // result. A layout whose binding is not a CheckoutEntryBinding would fail here with
        // ClassCastException.
        return (CheckoutEntryBinding)ViewDataBinding.inflateInternal(inflater, de.talvovio.meincongstar.R.layout.checkout_entry, root, attachToRoot, component);
    }

    @Nullable
    public CheckoutEntryViewModel getViewModel() {
        // Null until a model has been set.
        return viewModel;
    }

    public abstract void setViewModel(@Nullable CheckoutEntryViewModel viewModel);
}
