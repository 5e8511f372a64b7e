/*
 * Screen that asks the signed-in user for the password again and passes it to
 * ReauthenticationPresenter. The password is typed in, comes from a biometric prompt, or comes
 * from a credential the CredentialStore returns at start. The presenter answers through the
 * ReauthenticationView methods: progress, a field error on the password, a retry dialog, and
 * finish on success. Leaving by back or by the toolbar home button cancels the reauthentication
 * before the activity closes.
 */
package de.talvovio.meincongstar.features.reauthentication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.biometrics.BiometricsHelper;
import de.talvovio.meincongstar.features.biometrics.CredentialStore;
import de.talvovio.meincongstar.features.biometrics.FingerprintIconHandler;
import de.talvovio.meincongstar.features.login.LoginType;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioProgressDialog;
import de.talvovio.meincongstar.shared.ui.validation.EnableIfAllValid;
import de.talvovio.meincongstar.shared.ui.validation.OccurredError;
import de.talvovio.meincongstar.shared.ui.validation.ValidationController;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ReauthenticationActivity extends BaseActivity implements ReauthenticationView {
	@BindView(R.id.reauthenticate_toolbar)
	Toolbar toolbar;
	/**
	 * showValidationError attaches the failure message to this field through validationController.
	 */
	@BindView(R.id.reauthenticate_password)
	@NotEmpty
	EditText etPassword;
	@BindView(R.id.reauthenticate_confirm_button)
	@EnableIfAllValid
	Button passwordButton;
	@BindView(R.id.reauthenticate_info_text)
	InfoTextView tvInfoText;

	@Inject
	ReauthenticationPresenter presenter;
	@Inject
	BiometricsHelper biometricsHelper;
	@Inject
	CredentialStore credentialStore;

	private ValidationController validationController;
	/**
	 * Holds the fingerprint icon subscription; cleared in onDestroy.
	 */
	private CompositeSubscription basubscriptions;
	/**
	 * Receives username, password, a flag and a login type from the credential store; only a
	 * non-empty password starts authentication, using the type the store reports.
	 */
	Function4<String, String, Boolean, LoginType, Unit> credentialCallback;
	TalvovioProgressDialog progressDialog;
	TalvovioAlertDialog errorDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reauthenticate);

		ButterKnife.bind(this);
		initToolbar(toolbar);

		// Callers may pass a string resource id in the REAUTHENTICATION_INFO_TEXT extra; without
		// it the default reauthenticate_info_text is used.
		String infoText = getString(getIntent().getIntExtra("REAUTHENTICATION_INFO_TEXT", R.string.reauthenticate_info_text));
		tvInfoText.setInfoText(infoText, TextView.BufferType.SPANNABLE);

		etPassword.requestFocus();

		validationController = new ValidationController(this);
		// Attached before the stored credential is requested below, because that callback may call
		// presenter.authenticate, which uses the view.
		presenter.attachView(this);

		basubscriptions = new CompositeSubscription();
		// The fingerprint icon on the password field is bound to startBiometricAuth and to the
		// observable of whether biometric authentication is possible.
		basubscriptions.add(FingerprintIconHandler.bindFingerprintIcon(etPassword, this::startBiometricAuth, biometricsHelper.observeCanAuthenticate()));

		credentialCallback = (username, password, method, type) -> {
			if (!TextUtils.isEmpty(password)) {
				presenter.authenticate(password, type);
			}
			return Unit.INSTANCE;
		};
		credentialStore.requestStoredCredential(this, credentialCallback);
	}

	@Override
	protected void onDestroy() {
		presenter.detach();
		basubscriptions.clear();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Home goes through onBackPressed, so it also cancels the presenter.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void showValidationError() {
		OccurredError error = new OccurredError();
		error.setMessageResId(R.string.reauthentication_failed);
		validationController.setValidationError(etPassword, error);
	}

	@Override
	public void showErrorDialog() {
		TalvovioAlertDialogBuilder builder = new TalvovioAlertDialogBuilder(this);
		builder.setMessage(getString(R.string.error_dialog_message));
		builder.setTitle(getString(R.string.error_dialog_header));
		builder.setCancelable(false);
		// The dialog cannot be dismissed, so the user must choose retry (which repeats the last
		// check) or the negative button (which cancels and finishes).
		builder.setPositiveButtonText(getString(R.string.dialog_retry), dialog -> retryReauthentication());
		builder.setNegativeButtonText(getString(R.string.dialog_negative), dialog -> {
			presenter.cancel();
			ReauthenticationActivity.this.finish();
		});
		errorDialog = builder.create();
		if (!errorDialog.isShowing()) {
			errorDialog.show();
		}
	}

	@Override
	public void showProgress(boolean status) {
		// The dialog is created once and reused; later calls with true only show it again if it
		// was dismissed.
		if (status) {
			if (progressDialog == null) {
				progressDialog = new TalvovioProgressDialog(this);
				progressDialog.setMessage(getResources().getString(R.string.reauthentication_progress_dialog_message));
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
	public BaseActivity getActivity() {
		return this;
	}

	@OnClick(R.id.reauthenticate_confirm_button)
	public void confirmPassword() {
		String password = etPassword.getText().toString();
		// Typed passwords are sent as CLASSIC; those from the biometric prompt go as BIOMETRICS
		// through authenticateWithBiometrics.
		presenter.authenticate(password, LoginType.CLASSIC);
	}

	private void retryReauthentication() {
		presenter.retry();
	}

	public void authenticateWithBiometrics(String password) {
		presenter.authenticate(password, LoginType.BIOMETRICS);
	}

	private void startBiometricAuth() {
		// Errors from the prompt are only logged at debug level, and the screen stays as it is.
		biometricsHelper.authenticateForLogin(this)
				.subscribe(this::authenticateWithBiometrics, Timber::d);
	}

	@Override
	public void onBackPressed() {
		// Cancels first so the auth model learns of the failure before the activity finishes.
		presenter.cancel();
		super.onBackPressed();
	}
}
