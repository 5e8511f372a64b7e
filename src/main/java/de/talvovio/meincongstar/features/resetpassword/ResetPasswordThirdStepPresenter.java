/*
 * Drives the final reset-password step. setPassword sends the msisdn, confirmation code and new
 * password on an IO thread and handles the outcome on the main thread, and login signs in
 * afterwards and picks the next screen. On success the credentials are stored for biometric login,
 * the result is tracked and the view is told the reset worked. On failure the error is tracked and
 * mapped to an inline message or a dialog. Both calls use the inherited view at once, so it must
 * be set first.
 */
package de.talvovio.meincongstar.features.resetpassword;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.core.app.TaskStackBuilder;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.biometrics.CredentialStore;
import de.talvovio.meincongstar.features.login.LoginModel;
import de.talvovio.meincongstar.features.login.LoginType;
import de.talvovio.meincongstar.features.main.BasePresenter;
import de.talvovio.meincongstar.shared.network.MarsError;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking;

import javax.inject.Inject;

import kotlin.Unit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Mvp Presenter for resetting password
 */
public class ResetPasswordThirdStepPresenter extends BasePresenter<ResetPasswordThirdStepView> {

    private final ResetPasswordModel resetPasswordModel;
    private final LoginModel loginModel;
    private final ViewAndEventTracking viewAndEventTracking;
    private final CredentialStore credentialStore;

    @Inject
    public ResetPasswordThirdStepPresenter(ResetPasswordModel resetPasswordModel, LoginModel loginModel, ViewAndEventTracking viewAndEventTracking, CredentialStore credentialStore) {
        this.resetPasswordModel = resetPasswordModel;
        this.loginModel = loginModel;
        this.viewAndEventTracking = viewAndEventTracking;
        this.credentialStore = credentialStore;
    }

    public void setPassword(Context context, String msisdn, String confirmationCode, final String newPassword) {
        // Loading is not switched off in this method; handleSuccess and handleError each do that.
        view.setLoading(true);

        subscriptions.add(
            resetPasswordModel.setPasswordRx(msisdn, confirmationCode, newPassword)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                () -> handleSuccess(msisdn, newPassword),
                e -> handleError(context, e)));
    }

    public void login(Context appCtx, String msisdn, String password) {
        view.setLoading(true);

        // Unlike setPassword, loading is switched off by doAfterTerminate after either outcome,
        // and any login failure redirects to login instead of showing an error.
        subscriptions.add(
            loginModel.login(msisdn, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> view.setLoading(false))
                .subscribe(
                    isOpenStart -> {
                        TaskStackBuilder tsb = TaskStackBuilder.create(appCtx);

                        // isOpenStart picks the start screen, otherwise the fallback screen, both
                        // given a task stack built from the passed context.
                        if(isOpenStart) {
                            view.openStartScreen(tsb);
                        } else {
                            view.openFallbackScreen(tsb);
                        }
                    },
                    throwable -> view.redirectToLogin()
                ));
    }

    private void handleError(Context context, Throwable throwable) {
        view.setLoading(false);
        trackError(throwable);

        String msg = throwable.getMessage();
        if (throwable instanceof MarsError) {
            MarsError e = (MarsError) throwable;
            // A MarsError without a message falls back to the generic dialog text.
            if (msg == null) {
                msg = context.getString(R.string.error_dialog_message);
            }
            // Codes 525, 526, 4002, 5062 and 5063 show an inline message, 527 a dialog that
            // redirects to login, any other code a plain dialog; for example code 527 with a null
            // message yields a redirecting dialog with the error_dialog_message text.
            switch (e.getErrorCode()) {
                case 525:
                case 526:
                case 4002:
                case 5062:
                case 5063:
                    view.showErrorMessage(msg);
                    break;
                case 527:
                    view.showErrorDialog(msg, true);
                    break;
                default:
                    view.showErrorDialog(msg, false);
                    break;
            }
        } else {
            // Non-MarsError failures ignore their own message and always show the step-specific
            // generic text.
            view.showErrorDialog(context.getString(R.string.reset_password_step_3_generic_error), false);
        }
    }

    @SuppressLint("NewApi")
    private void handleSuccess(String msisdn, String password) {
        // Credentials are stored before success is reported; the callback ignores its argument and
        // returns Unit to satisfy the Kotlin function type.
        credentialStore.storeWithBiometrics(view.getActivity(), msisdn, password, LoginType.CLASSIC, type -> Unit.INSTANCE);

        viewAndEventTracking.trackEventWithValue(TrackedEvents.setNewPassword, "success");
        view.setLoading(false);
        view.onPasswordResetSuccess();
    }

    private void trackError(Throwable throwable) {
        if (throwable instanceof MarsError) {
            // The tracked value is error: followed by the MarsError's reason, or error:no_response
            // for any other throwable.
            viewAndEventTracking.trackEventWithValue(TrackedEvents.setNewPassword, "error:" + ((MarsError) throwable).getErrorReason());
        } else {
            viewAndEventTracking.trackEventWithValue(TrackedEvents.setNewPassword, "error:no_response");
        }
    }
}
