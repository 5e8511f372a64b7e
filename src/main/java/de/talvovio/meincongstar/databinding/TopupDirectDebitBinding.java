package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.topup.directdebit.TopUpDirectDebitViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

/**
 * Abstract base for the direct debit topup layout. It holds the bound views and the view model,
 * and a subclass does the binding.
 */
public abstract class TopupDirectDebitBinding extends ViewDataBinding {

    @NonNull
    public final InfoTextView legilaProcessInstructions;
    @NonNull
    public final TextView legilaProcessStarted;
    @NonNull
    public final TextView legilaProcessFailed;
    @NonNull
    public final LinearLayout topUpDirectDebitActionContainer;
    @NonNull
    public final Button actionInfoText;
    @NonNull
    public final Button actionInfoSuccess;
    @NonNull
    public final Button topUpDirectDebitContainer;
    @Bindable
    protected TopUpDirectDebitViewModel mViewModel;
    @NonNull
    public final RelativeLayout legilaProcessSucceeded;
    @NonNull
    public final TextView bankAccountInfoText;
    @NonNull
    public final LinearLayout topUpDirectDebitLoadingSpinner;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Constructor
     *
     * @param dataBindingComponent The data binding component.
     * @param root                 The root view.
     * @param localFieldCount      The number of fields.
     * @param infoText             The info text.
     * @param titleText            The title
     * @param subtitleText         The subtitle
     * @param buttonLayout         The button layout.
     * @param primaryButton        The primary button.
     * @param secondaryButton      The secondary button
     * @param tertiaryButton       The tertiary button
     * @param headerText           The header text
     * @param headerLayout         The header layout
     * @param descriptionText      The description text
     * @param statusText           The status text.
     * @param contentLayout        The content layout
     * @param toolbar              The toolbar.
     */
    protected TopupDirectDebitBinding(
            Object dataBindingComponent,
            View root,
            int localFieldCount,
            InfoTextView infoText,
            TextView titleText,
            TextView subtitleText,
            LinearLayout buttonLayout,
            Button primaryButton,
            Button secondaryButton,
            Button tertiaryButton,
            TextView headerText,
            RelativeLayout headerLayout,
            TextView descriptionText,
            TextView statusText,
            LinearLayout contentLayout,
            Toolbar toolbar) {
        // localFieldCount sets how many observed fields the binding tracks and must match the
        // subclass's registration ids.
        super(dataBindingComponent, root, localFieldCount);
        // Views are stored from positional parameters, so the subclass must pass them in exactly
        // this order.
        this.legilaProcessInstructions = infoText;
        this.legilaProcessStarted = titleText;
        this.legilaProcessFailed = subtitleText;
        this.topUpDirectDebitActionContainer = buttonLayout;
        this.actionInfoText = primaryButton;
        this.actionInfoSuccess = secondaryButton;
        this.topUpDirectDebitContainer = tertiaryButton;
        this.legilaProcessSucceeded = headerLayout;
        this.bankAccountInfoText = statusText;
        this.topUpDirectDebitLoadingSpinner = contentLayout;
        this.toolbar = toolbar;
    }

    /**
     * Implementations are expected to store the model and schedule a rebind, as the other bindings
     * here do.
     */
    public abstract void setViewModel(@Nullable TopUpDirectDebitViewModel viewModel);

}
