/*
 * Requests a confirmation code for an MSISDN through the model and turns the result into view
 * calls and tracking events. The request runs on an io thread and its result is delivered on the
 * main thread. It is added to the inherited subscriptions, and the success and error handlers both
 * hide the progress dialog. A brute-force error still leads to the second step, while other errors
 * show either a field error or a general dialog. attach prefills the field with the model's master
 * MSISDN.
 */
package de.talvovio.meincongstar.features.resetpassword;

import de.talvovio.meincongstar.features.main.BasePresenter;
import de.talvovio.meincongstar.features.resetpassword.mars.ConfirmationCodeResponse;
import de.talvovio.meincongstar.shared.network.MarsError;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking;
import de.talvovio.meincongstar.shared.ui.validation.InputValidationError;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPasswordFirstStepPresenter extends BasePresenter<ResetPasswordFirstStepView>
{
    private final ResetPasswordModel model;
    private final ViewAndEventTracking tracking;

    @Inject
    public ResetPasswordFirstStepPresenter(ResetPasswordModel model, ViewAndEventTracking tracking)
    {
        this.model = model;
        this.tracking = tracking;
    }

    private void handleSuccess(ConfirmationCodeResponse response)
    {
        tracking.trackEventWithValue(TrackedEvents.requestConfirmationCode, "success");

        // Progress is hidden before navigation, so the dialog is gone when the second step opens.
        view.showProgress(false);
        view.openSecondStep();
    }

    private void handleError(Throwable e)
    {
        view.showProgress(false);

        trackError(e);

        // Checks run in order and the first match wins.
        if (e instanceof InputValidationError)
        {
            view.showInputError(e.getMessage());
        }
        else if (e instanceof BruteForceProtectionError)
        {
            // Opens the second step with no error shown, as in the success case.
            view.openSecondStep();
        }
        else
        {
            view.showErrorDialog();
        }
    }

    private void trackError(Throwable e)
    {
        if (e instanceof MarsError)
        {
            MarsError marsError = (MarsError) e;
            // Records "error:" plus the reason, e.g. reason "x" gives "error:x"; a null reason
            // gives "error:null".
            tracking.trackEventWithValue(TrackedEvents.requestConfirmationCode,
                    "error:" + marsError.getErrorReason());
        }
        else
        {
            // Any other error, including one with no MarsError details, is tracked as
            // "error:no_response".
            tracking.trackEventWithValue(TrackedEvents.requestConfirmationCode,
                    "error:no_response");
        }
    }

    @Override
    public void attach(ResetPasswordFirstStepView view)
    {
        super.attach(view);
        this.view.prefillMsisdn(model.getMasterMsisdn());
    }

    public void sendConfirmationCode(String msisdn)
    {
        // Shown before subscribing; handleSuccess or handleError hides it again.
        view.showProgress(true);
        subscriptions.add(model.requestConfirmationCode(msisdn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSuccess, this::handleError));
    }
}
