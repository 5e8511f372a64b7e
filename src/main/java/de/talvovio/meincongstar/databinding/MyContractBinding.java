/*
 * Declares the abstract binding for a contract screen. It keeps 22 of the views passed to its
 * constructor as public fields and holds three bindable variables: an activity, a contract view
 * model and a tariff-change view model. The toolbar argument is accepted but not stored. Views are
 * matched by argument position, so two fields take arguments that carry other names.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.mycontract.MyContractActivity;
import de.talvovio.meincongstar.features.mycontract.MyContractViewModel;
import de.talvovio.meincongstar.features.mydata.StartChangeTariffProcessViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

public abstract class MyContractBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final LinearLayout detailsLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView numberText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView startDateText;
    @NonNull
    public final TextView endDateText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView periodText;
    @NonNull
    public final TextView termText;
    @NonNull
    public final InfoTextView infoText;
    @NonNull
    public final TextView dataText;
    @NonNull
    public final TextView phoneNumberText;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final TextView extraText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView terminationPeriodText;
    @Bindable
    protected MyContractActivity activity;
    @Bindable
    protected MyContractViewModel viewModel;
    @Bindable
    protected StartChangeTariffProcessViewModel tariffViewModel;

    protected MyContractBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout contentLayout, TextView titleText, TextView subtitleText, Button actionButton, LinearLayout detailsLayout, TextView nameText, TextView numberText, TextView priceText, TextView startDateText, TextView endDateText, TextView statusText, TextView periodText, TextView termText, InfoTextView infoText, TextView dataText, TextView dataLabelText, TextView phoneText, TextView extraText, TextView footerText, TextView hintText, TextView noteText, TextView footerNoteText, Toolbar titlebar) {
        // localFieldCount is the number of objects the concrete binding observes.
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.detailsLayout = detailsLayout;
        this.nameText = nameText;
        this.numberText = numberText;
        this.priceText = priceText;
        this.startDateText = startDateText;
        this.endDateText = endDateText;
        this.statusText = statusText;
        this.periodText = periodText;
        this.termText = termText;
        this.infoText = infoText;
        this.dataText = dataText;
        // The argument named dataLabelText is stored as phoneNumberText, so the view passed in
        // this position is the one the field holds.
        this.phoneNumberText = dataLabelText;
        this.phoneText = phoneText;
        this.extraText = extraText;
        this.footerText = footerText;
        this.hintText = hintText;
        this.noteText = noteText;
        // Likewise footerNoteText is stored as terminationPeriodText; the titlebar argument after
        // it goes into no field.
        this.terminationPeriodText = footerNoteText;
    }

    /**
     * The setters are abstract so callers can set each variable through this base type without
     * knowing the concrete binding.
     */
    public abstract void setActivity(@Nullable MyContractActivity activity);

    public abstract void setViewModel(@Nullable MyContractViewModel viewModel);

    public abstract void setTariffViewModel(@Nullable StartChangeTariffProcessViewModel tariffViewModel);
}
