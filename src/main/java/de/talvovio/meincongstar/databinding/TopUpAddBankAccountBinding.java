/*
 * Declares the view references and the bindable view model for the top-up add-bank-account screen
 * and leaves the setter to a concrete subclass. The subclass passes the located views into the
 * constructor, which stores the ones exposed as public fields for the screen's code to use.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.meincongstar.features.topup.addbankaccount.BankAccountDetailInformation;
import de.talvovio.meincongstar.features.topup.addbankaccount.TopUpAddBankAccountViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.MoreDetailButton;

public abstract class TopUpAddBankAccountBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final LinearLayout buttonBar;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final EditText accountNumberField;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Exposed like the other views, although its type comes from the add-bank-account feature
     * rather than a widget library.
     */
    @NonNull
    public final BankAccountDetailInformation accountDetails;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final MoreDetailButton moreDetailButton;

    @NonNull
    public final RelativeLayout formLayout;

    @NonNull
    public final AppCompatCheckBox termsCheckBox;

    @Bindable
    protected TopUpAddBankAccountViewModel mViewModel;

    /**
     * Parameters follow the subclass's positional order. Button, TextView and RelativeLayout each
     * appear more than once, so a swapped argument would still compile but bind the wrong view.
     * Each field is assigned once from the argument of the same name.
     */
    protected TopUpAddBankAccountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout containerLayout
        , LinearLayout buttonBar
        , ImageView imageView
        , Button saveButton
        , TextView bankAccountNumberHyphenHelperText
        , TextView titleView
        , RelativeLayout formLayout
        , TextInputLayout inputAccountNumber
        , EditText accountNumberField
        , TextView inputAccountNumberHintText
        , Button cancelButton
        , ProgressBar progressBar
        , BankAccountDetailInformation accountDetails
        , TextView textView3
        , MoreDetailButton moreDetailButton
        , TextView textView5
        , AppCompatCheckBox termsCheckBox
        , TextView subtitleView
        , Toolbar topUpBankToolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.buttonBar = buttonBar;
        this.saveButton = saveButton;
        this.titleView = titleView;
        this.formLayout = formLayout;
        this.accountNumberField = accountNumberField;
        this.cancelButton = cancelButton;
        this.progressBar = progressBar;
        this.accountDetails = accountDetails;
        this.moreDetailButton = moreDetailButton;
        this.termsCheckBox = termsCheckBox;
    }

    /**
     * This setter is abstract, so storing the value and scheduling a rebind are left to the
     * concrete subclass.
     */
    public abstract void setViewModel(@Nullable TopUpAddBankAccountViewModel viewModel);
}
