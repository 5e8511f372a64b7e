/*
 * Drives the change-password screen. On attach it subscribes to the customer model to show the
 * user name. On submit it sends the old and new passwords to the change-password model on the IO
 * scheduler and handles the result on the main thread. A successful change stores the new password
 * through the credential store, with the customer number and classic login type, and only that
 * store's callback reports success to the view. Failures are sorted into view messages by the
 * category of the ChangePasswordException's error. inProgress is true from submit until success or
 * error, and the screen can read it.
 */
package de.talvovio.meincongstar.features.changepassword;

import android.annotation.SuppressLint;

import de.talvovio.meincongstar.features.biometrics.CredentialStore;
import de.talvovio.meincongstar.features.changepassword.mars.ChangePasswordError;
import de.talvovio.meincongstar.features.changepassword.mars.ChangePasswordException;
import de.talvovio.meincongstar.features.login.LoginType;
import de.talvovio.meincongstar.features.main.BasePresenter;
import de.talvovio.meincongstar.features.main.CustomerModel;
import de.talvovio.meincongstar.features.oauth.AuthModel;
import de.talvovio.meincongstar.shared.database.Customer;
import de.talvovio.meincongstar.shared.util.HotSubscriber;
import de.talvovio.meincongstar.shared.util.StringHasher;

import java.util.UUID;

import javax.inject.Inject;

import kotlin.Unit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordView> {

    private final ChangePasswordModel changePasswordModel;
    private final CustomerModel customerModel;
    private final AuthModel authModel;
    private final CredentialStore credentialStore;
    private final StringHasher stringHasher;
    private String userName;
    private String newPassword;
    /**
     * Written by changePassword, onSuccess and onError and read through isInProgress; volatile
     * makes each write visible to reads on other threads.
     */
    private volatile boolean inProgress = false;
    /**
     * One id per presenter instance, so every submit from the same screen hashes with the same id.
     */
    private final String requestId = UUID.randomUUID().toString();

    @Inject
    public ChangePasswordPresenter(
            ChangePasswordModel changePasswordModel,
            CustomerModel customerModel,
            AuthModel authModel,
            CredentialStore credentialStore,
            final StringHasher stringHasher
    ) {
        this.changePasswordModel = changePasswordModel;
        this.customerModel = customerModel;
        this.authModel = authModel;
        this.credentialStore = credentialStore;
        this.stringHasher = stringHasher;
    }

    @Override
    public void attachView(ChangePasswordView view) {
        super.attachView(view);
        // Results are observed on the main thread because the subscriber calls straight into the
        // view.
        this.subscriptions.add(
                customerModel.getCustomerObservable()
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new GetUserNameSubscriber())
        );
    }

    public void changePassword(String oldPassword, String newPassword) {
        // Kept for loginAfterChange, which runs later in the success path and needs the plain new
        // password to store it.
        this.newPassword = newPassword;
        inProgress = true;
        view.setInputsEnabled(true);
        // The hash takes the request id, the old password and the new password in that order. The
        // response value itself is ignored; only its arrival triggers loginAfterChange.
        changePasswordModel.changePasswordRx(stringHasher.hash(requestId, oldPassword, newPassword), oldPassword, newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        changePasswordResponse -> this.loginAfterChange(), this::onError
                );
    }

    private void onSuccess() {
        inProgress = false;
        view.showSuccess();
        view.setProgressVisible(true);
    }

    private void onError(Throwable error) {
        inProgress = false;
        view.setInputsEnabled(false);
        view.setProgressVisible(false);
        if (error instanceof ChangePasswordException) {
            ChangePasswordException changePasswordException = (ChangePasswordException) error;
            ChangePasswordError changePasswordError = changePasswordException.getError();
            String errorText = changePasswordException.getErrorText();
            // Checks run in order: new-password rule errors, technical errors, persistent errors,
            // then a wrong current password. Any other error, such as PWD_EMPTY or NOT_AUTHORIZED,
            // falls through to showError. Example: code 5004 maps to MULTIPLE_WRONG_PWD, which is
            // in PERSISTENT_ERRORS, so the persistent error is shown and the password fields are
            // cleared.
            if (ChangePasswordError.NEW_PASSWORD_INVALID_CONDITIONS.contains(changePasswordError)) {
                view.showNewPasswordError(errorText);
            } else if (ChangePasswordError.TECHNICAL_ERRORS.contains(changePasswordError)) {
                view.showTechnicalError(errorText);
            } else if (ChangePasswordError.PERSISTENT_ERRORS.contains(changePasswordError)) {
                view.showPersistentError(errorText);
                if (changePasswordError == ChangePasswordError.MULTIPLE_WRONG_PWD) {
                    view.clearPasswordFields();
                }
            } else if (changePasswordError == ChangePasswordError.CURRENT_PWD_INVALID) {
                view.clearPasswordFields();
                view.showOldPasswordError(errorText);
            } else {
                view.showError(true, errorText);
            }
        } else {
            // Any Throwable other than ChangePasswordException is logged with its stack trace and
            // only the generic message is shown.
            Timber.e(error, "change password failed!");
            view.showGenericError();
        }
    }

    @SuppressLint("NewApi")
    private void loginAfterChange() {
        // Success is reported only from this callback, so inProgress stays true until the
        // credential store invokes it.
        credentialStore.storeWithBiometrics(
                view.getActivity(),
                authModel.getCustomerNumber(),
                newPassword,
                LoginType.CLASSIC,
                cipher -> {
                    onSuccess();
                    return Unit.INSTANCE;
                }
        );
    }

    public boolean isInProgress() {
        return inProgress;
    }

    /**
     * Also sets the userName field as a side effect. A null customer, a null name or an empty name
     * each end in showUserNameError.
     */
    private class GetUserNameSubscriber extends HotSubscriber<Customer> {
        @Override
        public void onError(Throwable e) {
            Timber.e(e, "Couldn't get userName from customer model");
            view.showUserNameError();
        }

        @Override
        public void onNext(Customer customer) {
            if (customer != null) {
                userName = customer.getUserName();
                if (userName != null && !userName.isEmpty()) {
                    view.showUserName(userName);
                    return;
                }
            }
            view.showUserNameError();
        }
    }
}
