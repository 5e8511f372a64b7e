/*
 * Abstract base of the top-up confirmation binding. It holds public final references to the
 * confirmation screen's text views, confirm button, progress bar and toolbar, plus the bindable
 * view model. Applying the model to the views is left to a subclass through setViewModel.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.topup.confirm.TopUpConfirmViewModel;

public abstract class TopupConfirmBinding extends ViewDataBinding {

    @NonNull
    public final TextView bicText;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final TextView customerNameText;
    @NonNull
    public final TextView ibanText;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView phoneNumberText;
    @NonNull
    public final ProgressBar progressBar;
    @Bindable
    protected TopUpConfirmViewModel viewModel;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView statusText;

    /**
     * Constructor
     *
     * @param dataBindingComponent    The data binding component.
     * @param root                    The root view.
     * @param localFieldCount         The number of fields.
     * @param customerNameText        The customer name text.
     * @param confirmButton           The confirm button.
     * @param infoText                The info text.
     * @param phoneNumberText         The phone number text.
     * @param progressBar             The progress bar.
     * @param toolbar                 The toolbar.
     * @param statusText              The status text.
     */
    protected TopupConfirmBinding(Object dataBindingComponent,
                                  View root,
                                  int localFieldCount,
                                  TextView customerNameText,
                                  TextView accountOwnerText,
                                  TextView bic,
                                  TextView bicLabelText,
                                  Button confirmButton,
                                  TextView iban,
                                  TextView ibanLabelText,
                                  TextView infoText,
                                  TextView phoneNumberText,
                                  TextView phoneNumberLabelText,
                                  ProgressBar progressBar,
                                  Toolbar toolbar,
                                  RelativeLayout infoLayout,
                                  TextView statusText) {
        // localFieldCount sizes the base class's observer slots; TopupConfirmBindingImpl passes 6,
        // one for each observable it registers.
        super(dataBindingComponent, root, localFieldCount);
        this.customerNameText = customerNameText;
        // bicText and ibanText are taken from the bic and iban arguments, not from the label
        // arguments.
        this.bicText = bic;
        this.confirmButton = confirmButton;
        this.ibanText = iban;
        this.infoText = infoText;
        this.phoneNumberText = phoneNumberText;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.statusText = statusText;
    }

    /**
     * The shown implementation stores the model, sets its dirty bit, notifies property listeners
     * and requests a rebind.
     */
    public abstract void setViewModel(@Nullable TopUpConfirmViewModel viewModel);

}
