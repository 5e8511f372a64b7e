/*
 * Shows and edits a customer's postal address, land-line and mobile numbers and e-mail, handing
 * loading and submission to an injected presenter that calls back through the
 * ChangeContactDataView methods. onCreate binds the views, attaches the presenter and starts
 * watching the e-mail field, and onDestroy unsubscribes and detaches. Tapping the done menu item
 * runs validation and, if it passes, submits the typed address marked as not validated. When the
 * presenter asks for address proposals, SelectAddressActivity is started for result and the chosen
 * address is submitted instead. Dialogs report loading, load failures with a retry, and submission
 * errors, and a result code from the presenter ends the screen.
 */
package de.talvovio.meincongstar.features.changecontactdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.mobsandgeeks.saripaar.annotation.AllFilledOrAllEmpty;
import com.mobsandgeeks.saripaar.annotation.ConfirmEmail;
import com.mobsandgeeks.saripaar.annotation.Digits;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotAllEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.addresscheck.AddressToCheck;
import de.talvovio.meincongstar.features.addresscheck.SelectAddressActivity;
import de.talvovio.meincongstar.features.addresscheck.mars.AddressProposal;
import de.talvovio.meincongstar.features.addresscheck.mars.ValidatedAddress;
import de.talvovio.meincongstar.features.changecontactdata.mars.ContactData;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.shared.database.Customer;
import de.talvovio.meincongstar.shared.database.Phone;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioProgressDialog;
import de.talvovio.meincongstar.shared.ui.validation.ValidationController;
import de.talvovio.meincongstar.shared.util.CustomerUtility;
import de.talvovio.meincongstar.shared.util.SuppressWhiteSpaceInputFilter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class ChangeContactDataActivity extends BaseActivity implements ChangeContactDataView {

    /**
     * Receives every load and submit request; attached in onCreate and detached in onDestroy.
     */
    @Inject
    ChangeContactDataPresenter presenter;

    @BindView(R.id.change_contact_data_customer_name)
    TextView name;
    @BindView(R.id.change_contact_data_street_value)
    @Order(1)
    @Length(min = 1, messageResId = R.string.change_contact_data_invalid_street)
    EditText street;
    @BindView(R.id.change_contact_data_house_num_value)
    @Order(2)
    @Length(min = 1, messageResId = R.string.change_contact_data_invalid_house_number)
    EditText houseNumber;
    /**
     * Exactly five digits: "12345" passes, while "1234" or "1234a" fails.
     */
    @BindView(R.id.change_contact_data_zip_value)
    @Order(3)
    @Pattern(regex = "\\d{5}", messageResId = R.string.change_contact_data_invalid_zip)
    EditText zip;
    @BindView(R.id.change_contact_data_city_value)
    @Order(4)
    @Length(min = 1, messageResId = R.string.change_contact_data_invalid_city)
    EditText city;
    /**
     * Either empty or a 0 followed by digits, at most six digits; the "land line" tag is shared
     * with the line number field below. NotAllEmpty carries a single-space message here and on two
     * other phone fields, so the readable text sits only on mobileLineNumber.
     */
    @BindView(R.id.change_contact_data_land_line_area_code_value)
    @Order(5)
    @AllFilledOrAllEmpty(tag = "land line", messageResId = R.string.change_contact_data_area_code_empty)
    @Digits(integer = 6, messageResId = R.string.change_contact_data_area_code_digits_only)
    @Pattern(regex = "^$|0\\d*", messageResId = R.string.change_contact_data_area_code_must_start_with_0)
    @NotAllEmpty(message = " ")
    EditText landLineAreaCode;
    /**
     * Shares the "land line" tag with the area code and allows up to 15 digits.
     */
    @BindView(R.id.change_contact_data_land_line_line_number_value)
    @Order(6)
    @AllFilledOrAllEmpty(tag = "land line", messageResId = R.string.change_contact_data_phone_number_empty)
    @Digits(integer = 15, messageResId = R.string.change_contact_data_phone_number_digits_only)
    @NotAllEmpty(message = " ")
    EditText landLineLineNumber;
    /**
     * Follows the same rules as the land-line area code, grouped under the "mobile" tag instead.
     */
    @BindView(R.id.change_contact_data_mobile_area_code_value)
    @Order(7)
    @AllFilledOrAllEmpty(tag = "mobile", messageResId = R.string.change_contact_data_area_code_empty)
    @Digits(integer = 6, messageResId = R.string.change_contact_data_area_code_digits_only)
    @Pattern(regex = "^$|0\\d*", messageResId = R.string.change_contact_data_area_code_must_start_with_0)
    @NotAllEmpty(message = " ")
    EditText mobileAreaCode;
    /**
     * Allows up to 8 digits, fewer than the land-line number's 15, and holds the only readable
     * NotAllEmpty message of the four phone fields.
     */
    @BindView(R.id.change_contact_data_mobile_line_number_value)
    @Order(8)
    @AllFilledOrAllEmpty(tag = "mobile", messageResId = R.string.change_contact_data_phone_number_empty)
    @Digits(integer = 8, messageResId = R.string.change_contact_data_phone_number_digits_only)
    @NotAllEmpty(messageResId = R.string.change_contact_data_must_provide_one_number)
    EditText mobileLineNumber;
    @BindView(R.id.change_contact_data_email_value)
    @Order(9)
    @Email(messageResId = R.string.change_contact_data_invalid_email, allowLocal = true)
    @Pattern(regex = "^\\S+@\\S+\\.\\S{2,}+$", messageResId = R.string.change_contact_data_invalid_email)
    EditText email;
    /**
     * Wraps the repetition field, and setEmailRepetitionVisible hides or shows it.
     */
    @BindView(R.id.change_contact_data_email_repetition_title)
    TextInputLayout emailRepetitionTextInputLayout;
    /**
     * Must match email; it is only made visible once the typed e-mail differs from the loaded one.
     */
    @BindView(R.id.change_contact_data_email_repetition_value)
    @Order(10)
    @ConfirmEmail(messageResId = R.string.change_contact_data_invalid_email_repetition)
    EditText emailRepetition;
    @BindView(R.id.change_contact_data_toolbar)
    Toolbar toolbar;
    @BindView(R.id.change_contact_data_scroll_view)
    ScrollView scrollView;

    /**
     * Created on the first setLoading(true) and reused afterwards.
     */
    TalvovioProgressDialog progressDialog;

    /**
     * Kept so showGeneralError can tell whether an error dialog is already on screen.
     */
    TalvovioAlertDialog errorDialog;
    /**
     * Built once in showError and reused on later load failures.
     */
    TalvovioAlertDialog retryDialog;
    /**
     * Last e-mail given to showEmail, or an empty string for none. It stays null before that,
     * which keeps the repetition field hidden.
     */
    private String currentEmail;

    private ValidationController validationController;

    /**
     * Holds the e-mail text watcher; unsubscribed in onDestroy.
     */
    private CompositeSubscription subscriptions;

    /**
     * Combines an address with the current phone and e-mail text, passing the address's validated
     * flag as its own argument. Phone fields are passed as raw strings, empty ones included.
     */
    private ContactData buildContactData(ValidatedAddress validatedAddress) {
        return new ContactData(validatedAddress,
                validatedAddress.getValidated(),
                landLineAreaCode.getText().toString(),
                landLineLineNumber.getText().toString(),
                mobileAreaCode.getText().toString(),
                mobileLineNumber.getText().toString(),
                email.getText().toString());
    }

    private void closeScreen() {
        finish();
    }

    /**
     * Backs the retry dialog's negative button by asking the presenter to load the customer again.
     */
    private void retryLoad() {
        presenter.loadCustomer();
    }

    @Override
    public void showGeneralError(String errorMessage) {
        // Returns early so that repeated errors while the dialog is open show only one dialog.
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        // A null message selects the generic failure text; any other message is formatted into the
        // 400-specific string.
        String displayMessage = errorMessage == null
                ? getString(R.string.change_contact_data_failed)
                : getString(R.string.change_contact_data_failed_400, errorMessage);

        TalvovioAlertDialogBuilder builder = new TalvovioAlertDialogBuilder(this);
        builder.setTitle(getString(R.string.error_dialog_header));
        builder.setMessage(displayMessage);
        builder.setCancelable(false);
        // The handler is empty, so nothing beyond the dialog's own handling happens and the screen
        // stays open.
        builder.setPositiveButtonText(getString(R.string.dialog_positive), dialog -> {
        });
        errorDialog = builder.create();
        errorDialog.show();
    }

    @Override
    public void showAddressProposals(AddressToCheck originalAddress, List<AddressProposal> proposals) {
        Intent intent = new Intent(this, SelectAddressActivity.class);
        intent.putExtra("intent_extra_original_address", originalAddress);
        intent.putParcelableArrayListExtra("intent_extra_proposed_addresses", new ArrayList<>(proposals));
        // Request code 3 must match the check in onActivityResult, which reads the chosen address
        // back.
        startActivityForResult(intent, 3);
        overridePendingTransition(R.anim.slide_in_right, R.anim.do_nothing);
    }

    @Override
    public void setLoading(boolean loading) {
        // The dialog is created once, and later true calls only show it again if it was dismissed.
        if (loading) {
            // Prevent progress dialog to be created more than once
            if (progressDialog == null) {
                progressDialog = new TalvovioProgressDialog(this);
                progressDialog.setMessage(getResources().getString(R.string.change_contact_data_progress_dialog_message));
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showCustomer(Customer customer) {
        String customerName = CustomerUtility.getCustomerName(this, customer);
        name.setText(customerName);
    }

    @Override
    public void showMobilePhone(Phone phone) {
        if (phone == null) {
            // A missing phone clears both fields so that no earlier values remain.
            mobileAreaCode.setText(R.string.empty);
            mobileLineNumber.setText(R.string.empty);
        } else {
            mobileAreaCode.setText(phone.getAreaCode());
            mobileLineNumber.setText(phone.getLineNumber());
        }
    }

    @Override
    public void showEmail(String email) {
        // currentEmail is assigned before setText because setText fires the e-mail text watcher,
        // which compares against currentEmail. This order keeps the repetition field hidden for
        // the loaded value.
        if (email == null) {
            this.currentEmail = "";
            this.email.setText(R.string.empty);
        } else {
            this.currentEmail = email;
            this.email.setText(email);
        }
    }

    @Override
    public void showLandLinePhone(Phone phone) {
        if (phone == null) {
            landLineAreaCode.setText(R.string.empty);
            landLineLineNumber.setText(R.string.empty);
        } else {
            landLineAreaCode.setText(phone.getAreaCode());
            landLineLineNumber.setText(phone.getLineNumber());
        }
    }

    @Override
    public void showError() {
        // Built once: its positive button closes the screen and its negative button reloads the
        // customer.
        if (retryDialog == null) {
            TalvovioAlertDialogBuilder builder = new TalvovioAlertDialogBuilder(this);
            builder.setTitle(getString(R.string.error_dialog_header));
            builder.setMessage(getString(R.string.change_contact_data_load_call_failed));
            builder.setCancelable(false);
            builder.setPositiveButtonText(getString(R.string.dialog_positive), dialog ->
                    closeScreen()
            );
            builder.setNegativeButtonText(getString(R.string.dialog_retry), dialog -> {
                retryLoad();
            });
            retryDialog = builder.create();
        }

        if (!retryDialog.isShowing()) {
            retryDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing happens unless the proposal screen returned OK, so a cancelled selection leaves
        // the form as it was.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            ValidatedAddress address = data.getParcelableExtra("intent_extra_address_selection");
            // Submits the chosen proposal with false as the second argument, whereas the done item
            // passes true.
            presenter.submitContactData(buildContactData(address), false);
        }
    }

    @Override
    public void onBackPressed() {
        // Tracked before super, which finishes the screen.
        trackEvent(TrackedEvents.CHANGE_CONTACT_DATA_BACK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        subscriptions = new CompositeSubscription();

        // The layout must be inflated before ButterKnife.bind can find the views, and the views
        // must be bound before the filters and toolbar touch them.
        inflateIntoContent(R.layout.change_contact_data);
        ButterKnife.bind(this);

        // One filter instance is shared by both e-mail fields.
        SuppressWhiteSpaceInputFilter noleadingspace = new SuppressWhiteSpaceInputFilter();
        email.setFilters(new InputFilter[]{noleadingspace});
        emailRepetition.setFilters(new InputFilter[]{noleadingspace});

        initToolbar(toolbar);

        presenter.attach(this);

        // Show the repetition field only once the e-mail differs from the loaded one
        subscriptions.add(
                RxTextView.textChangeEvents(email)
                        .skip(1)
                        .subscribe(event -> setEmailRepetitionVisible(currentEmail != null && !currentEmail.equals(email.getText().toString())))
        );

        // Created last in onCreate; it is first used when the done item is tapped.
        validationController = new ValidationController(this);
    }

    @Override
    protected void onDestroy() {
        // Stopping the e-mail watcher comes before the presenter is detached.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true whether or not validation passed, so a form with errors stays on screen for
        // correction.
        if (item.getItemId() == R.id.action_edit_contact_data_done) {
            validationController.validate();
            if (!validationController.hasValidationErrors()) {
                // The typed address is marked not validated, and true is passed as the submit
                // flag.
                ValidatedAddress address = new ValidatedAddress(street.getText().toString(), houseNumber.getText().toString(), zip.getText().toString(), city.getText().toString(), false);
                presenter.submitContactData(buildContactData(address), true);
            }

            return true;
        }
        // Any other item is treated as back, which also records the back tracking event.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Inflating only when the done item is absent keeps repeated menu preparation from adding
        // duplicate items.
        if (menu.findItem(R.id.action_edit_contact_data_done) == null) {
            getMenuInflater().inflate(R.menu.change_contact_data, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void showResultCode(int resultCode) {
        // The presenter's code becomes this screen's result for the caller, and then the screen
        // closes.
        setResult(resultCode);
        finish();
    }

    public void setEmailRepetitionVisible(boolean visible) {
        // isShown also reflects parent visibility; returning early avoids clearing text or
        // scrolling when nothing would change.
        if (emailRepetitionTextInputLayout.isShown() == visible) {
            return;
        }

        // In either case the scroll view is then scrolled to the bottom of its child, posted so
        // that it runs after the visibility change.
        if (visible) {
            emailRepetitionTextInputLayout.setVisibility(View.VISIBLE);
            email.setNextFocusDownId(emailRepetition.getId());
        } else {
            // Hiding clears the repetition text and drops email's focus link to it.
            emailRepetition.setText(null);
            emailRepetitionTextInputLayout.setVisibility(View.GONE);
            // -1 equals View.NO_ID, so email has no explicit next-focus target.
            email.setNextFocusDownId(-1);
        }

        // Make sure scroll view is scrolled all the way to the bottom
        scrollView.post(() -> scrollView.scrollTo(0, scrollView.getChildAt(0).getBottom()));
    }

    @Override
    public void showAddress(String street, String houseNumber, String zip, String city) {
        // Values go straight into the fields; zip and the others are checked only when the done
        // item runs validation.
        this.street.setText(street);
        this.houseNumber.setText(houseNumber);
        this.zip.setText(zip);
        this.city.setText(city);
    }
}
