/*
 * Checks a password against the auth model and, on success, stores it with the chosen login type
 * through the credential store before finishing the view. authenticate keeps the password and type
 * for retry. verifyCredentials runs the check on the io scheduler, hides the progress on the main
 * thread when the check ends, then routes to storeCredentials or handleError.
 */
package de.talvovio.meincongstar.features.reauthentication;

import android.annotation.SuppressLint;

import de.talvovio.meincongstar.features.biometrics.CredentialStore;
import de.talvovio.meincongstar.features.login.LoginType;
import de.talvovio.meincongstar.features.main.BasePresenter;
import de.talvovio.meincongstar.features.oauth.AuthModel;
import de.talvovio.meincongstar.core.network.mars.oauth.OauthError;

import javax.inject.Inject;

import kotlin.Unit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ReauthenticationPresenter extends BasePresenter<ReauthenticationView> {

	private final AuthModel authModel;
	private final CredentialStore credentialStore;

	private String password;
	private LoginType loginType;

	@Inject
	public ReauthenticationPresenter(AuthModel authModel, CredentialStore credentialStore) {
		this.authModel = authModel;
		this.credentialStore = credentialStore;
	}

	private void verifyCredentials() {
		subscriptions.add(authModel.revalidate(password)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnTerminate(() -> view.showProgress(false))
				.subscribe(b -> storeCredentials(), this::handleError));
	}

	/**
	 * wrong_credentials shows a field error without logging; invalid_token checks the token and
	 * repeats the check only if it is valid; other OAuth errors are logged and show a field error;
	 * any other failure is logged and shows the retry dialog.
	 */
	private void handleError(Throwable e) {
		if (e instanceof OauthError) {
			OauthError error = (OauthError) e;
			if (!"wrong_credentials".equals(error.getMessage())) {
				Timber.e(e, "Revalidate Password failed");
			}
			if ("invalid_token".equals(error.getMessage())) {
				subscriptions.add(authModel.checkTokenAsync(null)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(valid -> {
							if (valid) {
								verifyCredentials();
							}
						}, tokenError -> {
							Timber.e(tokenError, "Token check failed");
							view.showErrorDialog();
						}));
			} else {
				view.showValidationError();
			}
		} else {
			Timber.e(e, "Revalidate Password failed");
			view.showErrorDialog();
		}
	}

	@SuppressLint("NewApi")
	private void storeCredentials() {
		credentialStore.storeWithBiometrics(view.getActivity(), authModel.getCustomerNumber(), password, loginType, account -> {
			authModel.onReauthenticationSucceeded();
			// The view may already be detached when the credential store calls back.
			if (view != null) {
				view.finish();
			}
			return Unit.INSTANCE;
		});
		password = null;
	}

	public void authenticate(String password, LoginType type) {
		loginType = type;
		this.password = password;
		view.showProgress(true);
		verifyCredentials();
	}

	public void cancel() {
		password = null;
		authModel.onReauthenticationFailed();
	}

	/**
	 * Repeats the check with the password and type from the last authenticate call, unless a
	 * success or cancel has cleared the password since.
	 */
	public void retry() {
		view.showProgress(true);
		verifyCredentials();
	}
}
