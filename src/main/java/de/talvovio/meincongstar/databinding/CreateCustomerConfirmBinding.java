/*
 * Declares the views and view-model slot of a confirmation-screen binding and leaves setViewModel
 * to a subclass. The constructor passes the binding component, root and local field count to
 * ViewDataBinding and keeps twenty of the views it receives as public final fields, chosen by
 * argument position.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.activatesim.confirm.AddSimCardConfirmViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.AcceptLegalView;
import de.talvovio.meincongstar.shared.ui.customviews.CheckMarkListView;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

/**
 * A subclass sets mViewModel through setViewModel and binds these fields to it.
 */
public abstract class CreateCustomerConfirmBinding extends ViewDataBinding {
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final TextView priceIntervalText;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextView birthdayText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView statusImage;
    @NonNull
    public final CheckMarkListView firstCheckMarkList;
    @NonNull
    public final TextView passwordText;
    @NonNull
    public final TextView phoneNumberText;
    @NonNull
    public final TextView priceSummaryText;
    @NonNull
    public final TextView emailText;
    @NonNull
    public final TextView contactHeadlineText;
    @NonNull
    public final TextView productNameText;
    @NonNull
    public final InfoTextView infoText;
    @NonNull
    public final TextView promotionsTitleText;
    @NonNull
    public final TextView legalText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final CheckMarkListView secondCheckMarkList;
    @NonNull
    public final TextView usernameText;
    @Bindable
    protected AddSimCardConfirmViewModel mViewModel;

    /**
     * Fields are filled by argument position, and the field and parameter names often differ.
     * headlineText becomes addressText, firstNameText becomes balanceText, streetText becomes
     * nameText, houseNumberText becomes passwordText, legitimationInfoText becomes productNameText
     * and footerText becomes usernameText.
     */
    protected CreateCustomerConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           AcceptLegalView acceptLegalView, TextView headlineText, TextView subHeadlineText,
                                           TextView firstNameLabel, TextView firstNameText, TextView lastNameText,
                                           TextView lastNameLabel, Button submitButton, CheckMarkListView checkMarkList,
                                           TextView birthdayLabel, TextView birthdayText, TextView streetText,
                                           ImageView statusImage, TextView streetLabel, CheckMarkListView firstCheckMarkList,
                                           TextView houseNumberLabel, TextView houseNumberText, TextView zipLabel,
                                           TextView zipText, TextView cityLabel, TextView cityText, TextView emailLabel,
                                           TextView contactLabel, TextView addressHeadlineText, TextView emailText,
                                           TextView contactHeadlineText, ConstraintLayout contentLayout, View divider,
                                           TextView legitimationInfoText, TextView legitimationLabel,
                                           TextView personalHeadlineText, InfoTextView infoText, TextView legalHeadlineText,
                                           TextView legalText, TextView hintText, CheckMarkListView secondCheckMarkList,
                                           ScrollView scrollView, TextView toolbarTitle, Toolbar toolbar, TextView footerText,
                                           TextView footerLabel) {
        // The first argument is typed Object here and is handed to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressText = headlineText;
        this.balanceText = firstNameText;
        this.priceIntervalText = lastNameText;
        this.submitButton = submitButton;
        this.birthdayText = birthdayText;
        this.nameText = streetText;
        this.statusImage = statusImage;
        this.firstCheckMarkList = firstCheckMarkList;
        this.passwordText = houseNumberText;
        this.phoneNumberText = zipText;
        this.priceSummaryText = cityText;
        this.emailText = emailText;
        this.contactHeadlineText = contactHeadlineText;
        this.productNameText = legitimationInfoText;
        this.infoText = infoText;
        this.promotionsTitleText = legalHeadlineText;
        this.legalText = legalText;
        this.hintText = hintText;
        this.secondCheckMarkList = secondCheckMarkList;
        this.usernameText = footerText;
    }

    /**
     * A subclass stores the view model in mViewModel and decides how to rebind when it changes.
     */
    public abstract void setViewModel(@Nullable AddSimCardConfirmViewModel viewModel);
}
