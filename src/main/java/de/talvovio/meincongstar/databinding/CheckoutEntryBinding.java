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

/**
 * Holds all eleven views of the checkout_entry layout and the CheckoutEntryViewModel. The setter
 * is left to the subclass.
 */
public abstract class CheckoutEntryBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final InfoTextView errorText;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final ImageView leadingIcon;
    @NonNull
    public final TextView linkText;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView trailingIcon;
    @NonNull
    public final TextView valueLabelText;
    @NonNull
    public final LinearLayout warningLayout;
    @NonNull
    public final TextView warningText;
    @Bindable
    protected CheckoutEntryViewModel mViewModel;

    protected CheckoutEntryBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout containerLayout, InfoTextView errorText, TextView infoText, ImageView leadingIcon, TextView linkText, Button primaryButton, TextView titleText, ImageView trailingIcon, TextView valueLabelText, LinearLayout warningLayout, TextView warningText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.errorText = errorText;
        this.infoText = infoText;
        this.leadingIcon = leadingIcon;
        this.linkText = linkText;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.trailingIcon = trailingIcon;
        this.valueLabelText = valueLabelText;
        this.warningLayout = warningLayout;
        this.warningText = warningText;
    }

    /**
     * Uses DataBindingUtil's default component. A given root supplies layout parameters and, with
     * attachToRoot, becomes the parent.
     */
    @NonNull
    public static CheckoutEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes a caller-supplied component. The cast assumes checkout_entry inflates to this binding
     * type.
     */
    @Deprecated
    @NonNull
    public static CheckoutEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CheckoutEntryBinding)ViewDataBinding.inflateInternal(inflater, de.talvovio.meincongstar.R.layout.checkout_entry, root, attachToRoot, component);
    }

    /**
     * Null until setViewModel has been called with a model.
     */
    @Nullable
    public CheckoutEntryViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable CheckoutEntryViewModel viewModel);
}
