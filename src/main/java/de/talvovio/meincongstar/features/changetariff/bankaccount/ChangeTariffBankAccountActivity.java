/*
 * Collects bank details for a tariff change: the user enters an IBAN and accepts the SEPA mandate.
 * Saripaar annotations drive local validation through ValidationController, and the
 * whitespace-free IBAN then goes to the injected presenter. Results return through the
 * ChangeTariffBankAccountView methods: setLoading, showGenericError, showCustomer,
 * showErrorMessage and showIban. The last stores the IBAN in the configurator view model and opens
 * the shopping cart. That view model arrives under the intent extra "selected tariff data", is
 * kept across recreation under "selected tariff", and is passed on to the cart.
 */
package de.talvovio.meincongstar.features.changetariff.bankaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.mobsandgeeks.saripaar.annotation.CheckedWithErrorView;
import com.mobsandgeeks.saripaar.annotation.Order;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.changetariff.ChangeTariffConfiguratorViewModel;
import de.talvovio.meincongstar.features.changetariff.ChangeTariffShoppingCartActivity;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.shared.database.Customer;
import de.talvovio.meincongstar.shared.ui.customviews.UrlItemView;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioProgressDialog;
import de.talvovio.meincongstar.shared.ui.dialogs.FullscreenDialog;
import de.talvovio.meincongstar.shared.ui.validation.GermanIban;
import de.talvovio.meincongstar.shared.ui.validation.GermanIbanRule;
import de.talvovio.meincongstar.shared.ui.validation.NotAForeignIban;
import de.talvovio.meincongstar.shared.ui.validation.OccurredError;
import de.talvovio.meincongstar.shared.ui.validation.ValidationController;
import de.talvovio.meincongstar.shared.util.CustomerUtility;
import de.talvovio.meincongstar.shared.util.DrawableUtil;
import de.talvovio.meincongstar.shared.util.ExternalUrls;

import javax.inject.Inject;

public class ChangeTariffBankAccountActivity extends BaseActivity implements ChangeTariffBankAccountView {

    @BindView(R.id.change_tariff_bank_account_toolbar)
    Toolbar toolbar;

    @BindView(R.id.change_tariff_bank_account_next)
    Button btNext;

    @BindView(R.id.change_tariff_bank_account_holder_value_container)
    RelativeLayout accountHolderContainer;
    @BindView(R.id.change_tariff_bank_account_holder_name)
    TextView accountHolder;
    @BindView(R.id.change_tariff_bank_account_iban_value)
    @Order(1)
    @GermanIban(sequence = 2, messageResId = R.string.bank_account_error_iban)
    @NotAForeignIban(sequence = 1, messageResId = R.string.change_tariff_bank_account_error_foreign_iban)
    EditText etIban;
    @BindView(R.id.change_tariff_bank_account_foreign_iban)
    UrlItemView uivForeignIban;

    @BindView(R.id.change_tariff_bank_account_sepa_title)
    TextView sepaTitle;
    /**
     * The SEPA switch must be checked; its error appears in a separate error view rather than on
     * the switch itself.
     */
    @BindView(R.id.change_tariff_bank_account_terms_accept_sepa)
    @CheckedWithErrorView(errorViewId = R.id.change_tariff_bank_account_sepa_error, messageResId = R.string.bank_account_accept_sepa_rating)
    @Order(2)
    SwitchCompat scSepa;

    @Inject
    ChangeTariffBankAccountPresenter presenter;
    @Inject
    ExternalUrls externalUrls;
    /**
     * Replaced in onCreate by the intent extra and possibly again in onRestoreInstanceState, so
     * this initial instance only serves until onCreate runs.
     */
    ChangeTariffConfiguratorViewModel configuratorViewModel = new ChangeTariffConfiguratorViewModel();

    /**
     * Created on first click and reused afterwards, as errorDialog and progressDialog are.
     */
    TalvovioAlertDialog accountHolderInfoDialog;

    protected ValidationController validationController;
    protected TalvovioProgressDialog progressDialog;
    protected TalvovioAlertDialog errorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateIntoContent(R.layout.change_tariff_bank_account);
        ButterKnife.bind(this);
        initToolbar(toolbar);

        // GermanIbanRule's input filters restrict what can be typed before any validation runs.
        this.etIban.setFilters(GermanIbanRule.filters);

        // The presenter holds this view from here until detach is called in onDestroy.
        presenter.attachView(this);

        this.configuratorViewModel = getIntent().getParcelableExtra("selected tariff data");

        // Must exist before the text-change subscription below and before any Next click, since
        // both read etIban's error from it.
        validationController = new ValidationController(this);

        sepaTitle.setText(buildSepaText(getResources().getString(R.string.change_tariff_bank_account_sepa_part_1), getResources()
                .getString(R.string.change_tariff_bank_account_sepa_part_2)));

        DrawableUtil.tintSwitch(ContextCompat.getColor(this, R.color.talvovio_primary_postpaid), scSepa);
        DrawableUtil.tintButton(btNext, R.color.talvovio_primary_postpaid);

        // Re-evaluates the foreign-IBAN link after every text change of the IBAN field.
        RxTextView.afterTextChangeEvents(etIban).subscribe(ev -> updateForeignIbanVisibility());
    }


    @Override
    protected void onDestroy() {
        presenter.detach();
        // Dismissing a still-open progress dialog keeps it from outliving the activity's window.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick(R.id.change_tariff_bank_account_next)
    void onNextClick() {
        // validate must run first, because updateForeignIbanVisibility reads the error it records
        // for etIban.
        this.validationController.validate();
        updateForeignIbanVisibility();

        if (!this.validationController.hasValidationErrors()) {
            // All whitespace is stripped, so "DE12 3456" becomes "DE123456" before the presenter
            // sees it; nothing is sent while any rule fails.
            String cleanedIban = etIban.getText().toString().replaceAll("\\s", "");
            presenter.validateIban(cleanedIban);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected menu item triggers back navigation before the default handling runs.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("selected tariff", this.configuratorViewModel);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the saved copy overrides the view model read from the
        // intent there.
        this.configuratorViewModel = savedInstanceState.getParcelable("selected tariff");
    }


    @Override
    public void setLoading(boolean isLoading) {
        // The non-cancelable dialog is built once and reused; the isShowing check makes a repeated
        // loading call harmless.
        if (isLoading) {
            if (this.progressDialog == null) {
                this.progressDialog = new TalvovioProgressDialog(this);
                this.progressDialog.setMessage(getString(R.string.change_tariff_bank_account_submitting_request));
                this.progressDialog.setCancelable(false);
            }

            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
        } else {
            // Reporting the end of loading before any dialog exists does nothing.
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        }
    }


    @Override
    public void showGenericError() {
        // Built once and reused; the isShowing check stops a second error from showing the same
        // dialog again.
        if (this.errorDialog == null) {
            TalvovioAlertDialogBuilder builder = new TalvovioAlertDialogBuilder(this);
            builder.setMessage(getString(R.string.error_dialog_message));
            builder.setTitle(getString(R.string.error_dialog_header));
            builder.setCancelable(false);
            builder.setPositiveButtonText(getString(R.string.dialog_positive), null);

            this.errorDialog = builder.create();
        }

        if (!this.errorDialog.isShowing()) {
            this.errorDialog.show();
        }
    }


    @Override
    public void showCustomer(Customer customer) {
        String name = CustomerUtility.getAccountHolderName(this, customer);
        accountHolder.setText(name);
        // An empty or null name, both covered by TextUtils.isEmpty, hides the whole account-holder
        // row.
        accountHolderContainer.setVisibility(TextUtils.isEmpty(name) ? View.GONE :
            View.VISIBLE);
    }

    /**
     * Joins the static text and the title with one space, then underlines and colours the title.
     * The spans start one past staticText to skip that space: for "abc" and "de" the text is "abc
     * de", and both spans cover 4 to 6, which is "de".
     */
    protected SpannableStringBuilder buildSepaText(String staticText, String sepaTitle) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(staticText);
        if (!TextUtils.isEmpty(sepaTitle)) {
            builder.append(" ");
            builder.append(sepaTitle);
        }
        // underline and color sepaTitle like a link
        builder.setSpan(new UnderlineSpan(), staticText.length() + 1, staticText.length() + sepaTitle.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.talvovio_primary_postpaid)),
                staticText.length() + 1, staticText.length() + sepaTitle.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    @Override
    public void showIban(String iban) {
        // The same view model goes out under the same extra key this activity read, so the cart
        // gets the tariff choice together with the IBAN.
        this.configuratorViewModel.setIban(iban);

        Intent shoppingCart = new Intent(this, ChangeTariffShoppingCartActivity.class);
        shoppingCart.putExtra("selected tariff data", this.configuratorViewModel);
        startActivity(shoppingCart);
    }

    /**
     * The holder row and its help icon open the same info dialog, which is created once and never
     * shown twice.
     */
    @OnClick({R.id.change_tariff_bank_account_holder_value_container, R.id.change_tariff_bank_account_account_holder_help_icon})
    void onAccountHolderInfoIconClick() {
        if (accountHolderInfoDialog == null) {
            TalvovioAlertDialogBuilder builder = new TalvovioAlertDialogBuilder(this);
            builder.setTitle(getString(R.string.bank_account_account_holder_popup_title));
            builder.setMessage(getString(R.string.bank_account_account_holder_message));
            builder.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_change_tariff_bank_account_help));
            builder.setPositiveButtonText(getString(R.string.bank_account_account_holder_popup_ok), null);

            accountHolderInfoDialog = builder.create();
        }

        if (!accountHolderInfoDialog.isShowing()) {
            accountHolderInfoDialog.show();
        }
    }

    @OnClick(R.id.change_tariff_bank_account_foreign_iban) public void onForeignIbanClicked() {
        // Opens the foreign-IBAN help page in a custom tab, titled with the foreign-IBAN title
        // string.
        String url = getString(R.string.use_foreign_iban_url);
          externalUrls.openCustomTab(this,
                  url,
                  getString(R.string.bank_account_use_foreign_iban_title)
          );
    }

    private void updateForeignIbanVisibility() {
        OccurredError validationError = this.validationController.getValidationError(etIban);
        String message = getString(R.string.change_tariff_bank_account_error_foreign_iban);
        // Only an etIban error whose text equals the foreign-IBAN message counts. A German-format
        // error, or no error at all, hides the link.
        boolean isValidationError =
                validationError != null && message.equals(validationError.getMessage());

        // The link is restyled each time it is shown: its name and leaving-app icon take the
        // postpaid colour, with the icon placed after the name.
        if (isValidationError) {
            uivForeignIban.setName(R.string.bank_account_use_foreign_iban_link);
            uivForeignIban.setLeavingAppIconVisible(true);
            uivForeignIban.arrangeIconAfterName();
            uivForeignIban.getNameView().setTextColor(ContextCompat.getColor(this, R.color.talvovio_primary_postpaid));
            uivForeignIban.getLeavingAppIcon().setColorFilter(ContextCompat.getColor(this, R.color
                    .talvovio_primary_postpaid));
        }

        uivForeignIban.setVisibility(isValidationError ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.change_tariff_bank_account_sepa_title) public void onSepaLinkClicked() {
        // Shows the SEPA mandate title and text in a full-screen dialog activity.
        Intent intent = new Intent(this, FullscreenDialog.class);
        intent.putExtra("fullscreen dialog title", getString(R.string.change_tariff_bank_account_sepa_detail_title));
        intent.putExtra("fullscreen dialog content", getString(R.string.bankaccount_term_sepa_detail));
        startActivity(intent);
    }

    @Override
    public void showErrorMessage(@StringRes int errorMessage) {
        // Errors reported for the IBAN are placed on etIban through the same controller as local
        // rule failures, so they appear on the field the same way.
        OccurredError error = new OccurredError();
        error.setMessageResId(errorMessage);
        this.validationController.setValidationError(etIban, error);
    }
}
