/*
 * Screen where the customer enters a new IBAN and accepts the SEPA mandate before the change is
 * sent. onCreate binds the views, attaches the presenter, which supplies the account holder, and
 * re-runs the foreign-IBAN check after every edit. The done menu item hides the keyboard and
 * validates the IBAN and the checkbox through ValidationController in their annotated order. It
 * then hands the IBAN, without whitespace, to the presenter. The presenter answers through
 * showProgress, showIbanError, showAccountHolder and finishWithResult.
 */
package de.talvovio.meincongstar.features.changebankaccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.mobsandgeeks.saripaar.annotation.CheckedWithErrorView;
import com.mobsandgeeks.saripaar.annotation.Order;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.features.topup.addbankaccount.BankAccountDetailInformation;
import de.talvovio.meincongstar.shared.database.Customer;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;
import de.talvovio.meincongstar.shared.ui.customviews.MoreDetailButton;
import de.talvovio.meincongstar.shared.ui.customviews.UrlItemView;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioProgressDialog;
import de.talvovio.meincongstar.shared.ui.validation.GermanIban;
import de.talvovio.meincongstar.shared.ui.validation.GermanIbanRule;
import de.talvovio.meincongstar.shared.ui.validation.NotAForeignIban;
import de.talvovio.meincongstar.shared.ui.validation.OccurredError;
import de.talvovio.meincongstar.shared.ui.validation.ValidationController;
import de.talvovio.meincongstar.shared.util.CustomerUtility;
import de.talvovio.meincongstar.shared.util.ExternalUrls;

import javax.inject.Inject;

public class ChangeBankAccountActivity extends BaseActivity implements ChangeBankAccountView {
    @BindView(R.id.change_bank_account_toolbar)
    Toolbar toolbar;

    @BindView(R.id.change_bank_account_sepa_more_details)
    MoreDetailButton moreDetailSepa;

    @BindView(R.id.change_bank_account_foreign_iban)
    UrlItemView uivForeignIban;

    /**
     * Under Saripaar's sequence attribute, NotAForeignIban is tried before GermanIban. A foreign
     * IBAN therefore reports the foreign message that updateForeignIbanVisibility looks for.
     */
    @BindView(R.id.change_bank_account_iban_value)
    @Order(1)
    @NotAForeignIban(sequence = 1, messageResId = R.string.bank_account_error_foreign_iban)
    @GermanIban(sequence = 2, messageResId = R.string.bank_account_error_iban)
    EditText etIban;

    @BindView(R.id.change_bank_account_holder_name)
    TextView accountHolder;

    /**
     * This field is validated second, and its error text appears in the separate SEPA error view
     * rather than on the checkbox.
     */
    @BindView(R.id.change_bank_account_terms_accept_sepa)
    @Order(2)
    @CheckedWithErrorView(errorViewId = R.id.change_bank_account_sepa_error, messageResId = R.string.bank_account_accept_sepa_rating)
    AppCompatCheckBox cbAcceptSepa;

    @BindView(R.id.change_bank_account_name_info_view)
    InfoTextView nameInfo;

    @BindView(R.id.change_bank_account_sepa_detail_container)
    BankAccountDetailInformation sepaDetail;

    @Inject
    ChangeBankAccountPresenter presenter;

    @Inject
    ExternalUrls externalUrls;

    /**
     * Mirrors whether the SEPA details are expanded; it starts false, so the first tap on the
     * details button expands them.
     */
    private boolean sepaDetailShown = false;

    private ValidationController validationController;

    TalvovioProgressDialog progressDialog;

    /**
     * Shows the foreign-IBAN link only when the field's current error text equals the foreign-IBAN
     * message; any other error, or none, hides it. Every call that finds that error tracks an
     * event, so repeated edits with a foreign IBAN track it repeatedly.
     */
    private void updateForeignIbanVisibility() {
        OccurredError iban = validationController.getValidationError(etIban);
        boolean showForeignIbanButton = iban != null && getString(R.string.bank_account_error_foreign_iban).equals(iban.getMessage());
        if(showForeignIbanButton) {
            trackEvent(TrackedEvents.enteredForeignIBANUser);
        }
        uivForeignIban.setVisibility(showForeignIbanButton ? View.VISIBLE : View.GONE);
    }

    /**
     * validate must run before updateForeignIbanVisibility so the error it reads reflects the
     * current input.
     */
    private void submitForm() {
        hideKeyboard();
        validationController.validate();
        updateForeignIbanVisibility();

        // only submit if no validation error is shown
        if (!validationController.hasValidationErrors()) {
            // remove spaces
            String iban = etIban.getText().toString().replaceAll("\\s", "");
            // The activity is passed as the context the presenter uses for its error handling. The
            // IBAN arrives without whitespace, for example "DE00 1234" is sent as "DE001234".
            presenter.submitIban(this, iban);
        }
    }

    /**
     * setResult comes before finish so the caller receives the code; finish also applies the
     * slide-out animation.
     */
    @Override
    public void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    public void showProgress(boolean show) {
        // The dialog is created once and then reused, and the isShowing check prevents repeated
        // show calls. setCancelable(false) keeps the user from dismissing it while a request is
        // pending.
        if (show) {
            if (progressDialog == null) {
                progressDialog = new TalvovioProgressDialog(this);
                progressDialog.setMessage(getString(R.string.change_bank_account_dialog_pending));
                progressDialog.setCancelable(false);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Places the server's message on the IBAN field as if a local rule had failed. If the text
     * equals the foreign-IBAN message, the next updateForeignIbanVisibility call shows the link.
     */
    @Override
    public void showIbanError(String error) {
        OccurredError occurredError = new OccurredError();
        occurredError.setMessage(error);
        validationController.setValidationError(etIban, occurredError);
    }

    /**
     * Hides the name line whenever the computed full name is empty. The presenter passes null when
     * the first or last name is missing.
     */
    @Override
    public void showAccountHolder(Customer customer) {
        String accountHolderName = CustomerUtility.getFullName(this, customer);
        accountHolder.setText(accountHolderName);
        int visibility = (TextUtils.isEmpty(accountHolderName)) ? View.GONE : View.VISIBLE;
        accountHolder.setVisibility(visibility);
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path gets the slide-out-right transition, including the home button and
        // finishWithResult.
        overridePendingTransition(R.anim.do_nothing, android.R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateIntoContent(R.layout.change_bank_account);
        ButterKnife.bind(this);

        initToolbar(toolbar);

        // GermanIbanRule's filters limit what can be typed into the field before any validation
        // runs.
        etIban.setFilters(GermanIbanRule.filters);

        // Attaching starts loading the customer, whose name arrives later through
        // showAccountHolder.
        presenter.attachView(this);
        validationController = new ValidationController(this);

        uivForeignIban.setName(R.string.bank_account_use_foreign_iban_link);
        uivForeignIban.setLeavingAppIconVisible(true);
        uivForeignIban.arrangeIconAfterName();

        // Re-checks the stored IBAN error after each edit, so the foreign-IBAN link appears or
        // disappears while typing.
        RxTextView.afterTextChangeEvents(etIban)
                .subscribe(input -> {
                    updateForeignIbanVisibility();
            });
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    @OnClick(R.id.change_bank_account_foreign_iban)
    public void onForeignIbanClicked() {
        trackEvent(TrackedEvents.tapForeignIBANLinkUser);
        String url = getString(R.string.use_foreign_iban_url);
        externalUrls.openCustomTab(this, url, getString(R.string.bank_account_use_foreign_iban_title));
    }

    /**
     * Always returns true, so every item counts as handled, including ids not listed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit_bank_account_done:
                submitForm();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.change_bank_account, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * A tap anywhere in the SEPA row flips the checkbox, not only a tap on the box itself.
     */
    @OnClick(R.id.change_bank_account_sepa_container)
    void toggleCheckbox(View v) {
        cbAcceptSepa.setChecked(!cbAcceptSepa.isChecked());
    }

    @OnClick(R.id.change_bank_account_sepa_more_details)
    public void toggleSepaDetail() {
        // The button toggles its own state, while sepaDetailShown tracks the container; both flip
        // on every tap.
        moreDetailSepa.toggle();
        sepaDetail.setShowDetailsContainer(!sepaDetailShown);
        sepaDetailShown = !sepaDetailShown;
    }
}
