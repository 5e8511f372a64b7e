/*
 * Shows the customer's bank account and lets the user open the change screen, while the presenter
 * decides which parts are visible. The presenter is attached on every resume, which starts a
 * refresh, and detached on pause. Through the view methods here it fills the holder, IBAN and
 * mandate fields, switches the pending, data, no-account and attention panels, and shows a
 * progress or error dialog. The options menu is rebuilt from presenter flags whenever a panel
 * changes. When the change screen reports success, this screen closes too.
 */
package de.talvovio.meincongstar.features.bankaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.changebankaccount.ChangeBankAccountActivity;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.shared.database.Customer;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.tracking.TrackedViews;
import de.talvovio.meincongstar.shared.ui.animation.AnimationListenerAdapter;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioProgressDialog;
import de.talvovio.meincongstar.shared.util.CustomerUtility;
import de.talvovio.meincongstar.shared.util.ExternalUrls;

import javax.inject.Inject;

public class BankAccountActivity extends BaseActivity implements BankAccountView {

    /**
     * Request code that onActivityResult matches to recognise the result coming back from the
     * change screen.
     */
    private static final int REQUEST_CODE_EDIT_BANK_ACCOUNT = 4;

    @BindView(R.id.bank_account_toolbar)
    Toolbar toolbar;

    @BindView(R.id.bank_account_holder_title)
    TextView bankAccountHolderTitle;
    @BindView(R.id.bank_account_holder_value)
    TextView bankAccountHolder;
    @BindView(R.id.bank_account_iban_title)
    TextView ibanTitle;
    @BindView(R.id.bank_account_iban_value)
    TextView iban;
    @BindView(R.id.bank_account_info_text)
    TextView infoText;
    @BindView(R.id.bank_account_change_lock_container)
    InfoTextView attentionView;
    @BindView(R.id.bank_account_mandate_id_title)
    TextView mandateIdTitle;
    @BindView(R.id.bank_account_mandate_id_value)
    TextView mandateId;
    @BindView(R.id.bank_account_pending_container)
    LinearLayout pendingContainer;
    @BindView(R.id.bank_account_data_container)
    LinearLayout dataContainer;
    @BindView(R.id.bank_account_no_account_container)
    LinearLayout noAccountContainer;
    @BindView(R.id.bank_account_no_account_button)
    Button noAccountButton;

    /**
     * Created lazily by setLoading and then reused, so repeated loading calls show at most one
     * progress dialog.
     */
    TalvovioProgressDialog progressDialog;
    /**
     * Built once, on the first error, and reused after that; its retry button calls
     * presenter.refresh again.
     */
    TalvovioAlertDialog alertDialog;

    @Inject
    ExternalUrls externalUrls;

    @Inject
    BankAccountPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateIntoContent(R.layout.my_data_bank_account);
        ButterKnife.bind(this);
        initToolbar(toolbar);

        // The attention panel's button opens the contact page in a custom tab; the presenter gives
        // it a label only in the locked case.
        attentionView.setOnButtonClickListener(() ->
                externalUrls.openCustomTab(this, getString(R.string.contact_url), getString(R.string.data_locked_contact_page_title)));
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaching triggers presenter.refresh, so the account is reloaded every time the screen
        // comes back to the foreground, including the return from the change screen.
        presenter.attach(this);
    }

    @Override
    protected void onPause() {
        // Mirrors the attach in onResume, so each resume pairs with one detach.
        presenter.detach();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home leaves through the overridden finish, which also plays the slide-out
                // animation.
                finish();
                break;
            case R.id.action_edit_bank_account:
                // The edit item stays in the menu when locked or in progress (only its word
                // greys), so the same conditions are checked again before opening the change
                // screen.
                if (!presenter.isBankDataLocked() && !presenter.isLegilaInProgress()) {
                    openChangeBankAccount();
                }
                break;
        }
        return true;
    }

    @Override
    public void setMandateId(String mandateId) {
        // The text is set even when empty; the visibility computed next then hides both the value
        // and its title.
        this.mandateId.setText(mandateId);

        int visibility = TextUtils.isEmpty(mandateId) ? View.GONE : View.VISIBLE;
        this.mandateId.setVisibility(visibility);
        mandateIdTitle.setVisibility(visibility);

        String infoText = getString(R.string.my_data_bank_account_info_text);
        // The extra sentence is added for any non-null id; the presenter passes null when no IBAN
        // is set, so in that case only the base text shows.
        if (mandateId != null) {
            infoText += ' ' + getString(R.string.my_data_bank_account_info_text_with_mandate_info);
        }
        this.infoText.setText(infoText);
    }

    @Override
    public void setPendingVisible(boolean visible) {
        // Showing is immediate, but hiding animates only when the panel is currently visible, so a
        // repeated call with false leaves the view alone.
        if (visible) {
            trackView(TrackedViews.BANK_ACCOUNT_DETAILS_PENDING);
            pendingContainer.setVisibility(View.VISIBLE);
        } else if (pendingContainer.getVisibility() == View.VISIBLE) {
            // The panel stays visible while it slides out and is set to GONE only when the
            // animation ends.
            Animation pendingOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
            pendingOutAnim.setAnimationListener(new AnimationListenerAdapter() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    pendingContainer.setVisibility(View.GONE);
                }
            });
            pendingContainer.startAnimation(pendingOutAnim);
        }

        // Rebuild the menu, because onPrepareOptionsMenu leaves out the edit item while a refresh
        // is pending.
        invalidateOptionsMenu();
    }

    @Override
    public void setDataVisible(boolean visible) {
        if (visible) {
            // Tracked each time the data panel is shown, which happens on every reload that finds
            // an IBAN.
            trackView(TrackedViews.BANK_ACCOUNT);
        }
        dataContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNoAccount(boolean isNoAccount, boolean locked) {
        if (isNoAccount) {
            trackView(TrackedViews.NO_BANK_ACCOUNT_DETAILS);
        }
        noAccountContainer.setVisibility(isNoAccount ? View.VISIBLE : View.GONE);
        // The add button is disabled while bank data is locked; the container itself still follows
        // isNoAccount.
        noAccountButton.setEnabled(!locked);
        invalidateOptionsMenu();
    }

    @OnClick(R.id.bank_account_no_account_button)
    public void onNoAccountButtonClick() {
        // Unlike the menu item, this path does no lock check of its own; it relies on setNoAccount
        // having disabled the button.
        openChangeBankAccount();
    }

    @Override
    public void setAttention(boolean visible, @StringRes Integer message, @StringRes Integer button) {
        attentionView.setMandatoryTextRes(message);
        attentionView.setButtonText(button);
        attentionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        invalidateOptionsMenu();
    }

    @Override
    public void setAccountHolder(Customer customer) {
        // The presenter passes null when the first or last name is missing; the string built here
        // decides whether the holder row is visible.
        String holder = CustomerUtility.getFullName(this, customer);
        bankAccountHolder.setText(holder);

        int visibility = TextUtils.isEmpty(holder) ? View.GONE : View.VISIBLE;
        bankAccountHolderTitle.setVisibility(visibility);
        bankAccountHolder.setVisibility(visibility);
    }

    @Override
    public void setIban(String iban) {
        this.iban.setText(iban);

        int visibility = TextUtils.isEmpty(iban) ? View.GONE : View.VISIBLE;
        this.iban.setVisibility(visibility);
        ibanTitle.setVisibility(visibility);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch on every invalidate, so the edit item disappears as
        // soon as its condition fails.
        menu.clear();

        // Example: during a pending refresh, or with no IBAN, the menu stays empty. With an IBAN
        // and no lock, the edit item appears in its normal colour.
        if (!presenter.isRefreshing() && presenter.hasIbanSet()) {
            getMenuInflater().inflate(R.menu.bank_account, menu);
            MenuItem editMenuItem = menu.findItem(R.id.action_edit_bank_account);

            // The item shows its word (a phone's toolbar hides the word of an item with an icon), grey while locked
            if (!presenter.isBankDataLocked() && !presenter.isLegilaInProgress()) {
                trackEventWithValue(TrackedEvents.tapBankAccountDetails, false);
            } else {
                // The tracked value records whether the item is shown greyed out (true) or active
                // (false).
                trackEventWithValue(TrackedEvents.tapBankAccountDetails, true);
                SpannableString title = new SpannableString(editMenuItem.getTitle());
                // The span runs from 0 to the title's length, so every character takes the
                // inactive colour.
                title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.option_status_inactive)), 0, title.length(), 0);
                editMenuItem.setTitle(title);
            }

            return super.onPrepareOptionsMenu(menu);
        } else {
            return super.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            // Created once and made non-cancelable, so it stays up until setLoading(false)
            // dismisses it.
            if (progressDialog == null) {
                progressDialog = new TalvovioProgressDialog(this);
                progressDialog.setMessage(getString(R.string.my_data_bank_account_pending_refresh_load));
                progressDialog.setCancelable(false);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            // The null check covers a stop call that arrives before any dialog was ever created.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void showErrorDialog() {
        if (alertDialog == null) {
            TalvovioAlertDialogBuilder builder = new TalvovioAlertDialogBuilder(this);
            builder.setMessage(getString(R.string.error_dialog_message));
            builder.setTitle(getString(R.string.error_dialog_header));
            // Not cancelable, so the user must pick retry or the negative button, which has no
            // listener.
            builder.setCancelable(false);
            builder.setPositiveButtonText(getString(R.string.dialog_retry), (dialog) -> presenter.refresh());
            builder.setNegativeButtonText(getString(R.string.dialog_negative), null);
            alertDialog = builder.create();
        }
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    private void openChangeBankAccount() {
        Intent intent = new Intent(this, ChangeBankAccountActivity.class);
        // Started for a result, so onActivityResult can react when the change is saved.
        startActivityForResult(intent, REQUEST_CODE_EDIT_BANK_ACCOUNT);
        // The new screen slides in from the right while this one stays in place.
        overridePendingTransition(R.anim.slide_in_right, R.anim.do_nothing);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_EDIT_BANK_ACCOUNT && resultCode == RESULT_OK) {
            // Pass success on to whatever started this screen, then close it.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish on every exit, including home and the success path, so this
        // screen slides out to the right.
        overridePendingTransition(R.anim.do_nothing, android.R.anim.slide_out_right);
    }
}
