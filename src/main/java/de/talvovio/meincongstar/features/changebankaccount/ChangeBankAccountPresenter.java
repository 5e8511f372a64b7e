/*
 * Connects the bank account screen to the customer data and the update request. attachView
 * subscribes to the customer, so the view shows the holder name only when both first and last name
 * are present. submitIban builds the request, shows progress on subscribe, and wraps the call with
 * askUserToRetryOnError using a predicate that is false only for InputValidationError. The outcome
 * either closes the screen with RESULT_OK or RESULT_CANCELED, or puts the error on the IBAN field.
 * Subscriptions go into the inherited subscriptions collection.
 */
package de.talvovio.meincongstar.features.changebankaccount;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.changebankaccount.mars.ChangeBankAccountRequest;
import de.talvovio.meincongstar.features.changebankaccount.mars.ChangeBankAccountResponse;
import de.talvovio.meincongstar.features.main.BasePresenter;
import de.talvovio.meincongstar.features.main.CustomerModel;
import de.talvovio.meincongstar.shared.database.Customer;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking;
import de.talvovio.meincongstar.shared.ui.validation.InputValidationError;
import de.talvovio.meincongstar.shared.util.RXExtensionsKt;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Presenter for {@link ChangeBankAccountActivity}
 */
public class ChangeBankAccountPresenter extends BasePresenter<ChangeBankAccountView> {

    private final CustomerModel customerModel;

    private final ChangeBankAccountModel model;

    private final ViewAndEventTracking eventTracking;

    @Inject
    public ChangeBankAccountPresenter(CustomerModel customerModel, ChangeBankAccountModel model, ViewAndEventTracking eventTracking) {
        this.customerModel = customerModel;
        this.model = model;
        this.eventTracking = eventTracking;
    }

    /**
     * Because both names are required, a customer with only a first name still gets no holder
     * line.
     */
    private void updateAccountHolder(Customer customer) {
        if (customer == null || TextUtils.isEmpty(customer.getFirstName()) || TextUtils.isEmpty(customer.getLastName())) {
            view.showAccountHolder(null);
        } else {
            view.showAccountHolder(customer);
        }
    }

    /**
     * Tracks the save as failed. A server validation error leaves the screen open with the message
     * on the IBAN field; any other error closes it with RESULT_CANCELED.
     */
    private void handleUpdateError(Throwable exception) {
        view.showProgress(false);
        eventTracking.trackEventWithValue(TrackedEvents.tapSaveBankAccountDetails, false);
        if (exception instanceof InputValidationError) {
            view.showIbanError(exception.getMessage());
        } else {
            view.finishWithResult(Activity.RESULT_CANCELED);
        }
        Timber.e(exception, "Update bank account failed");
    }

    private void handleUpdateSuccess() {
        view.showProgress(false);
        eventTracking.trackEventWithValue(TrackedEvents.tapSaveBankAccountDetails, true);
        view.finishWithResult(Activity.RESULT_OK);
    }

    @Override
    public void attachView(ChangeBankAccountView view) {
        super.attachView(view);
        // The customer loads on io and updates the view on the main thread; errors are only
        // logged.
        subscriptions.add(customerModel.getCustomerObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateAccountHolder, (e) -> Timber.e(e, "Get customer data from customerModel failed"))
        );
    }

    public void submitIban(Context context, String iban) {
        ChangeBankAccountRequest changeBankAccountRequest = ChangeBankAccountRequest.builder()
                .iban(iban)
                .build();
        // Progress is shown when the chain is subscribed and hidden again on error;
        // handleUpdateError hides it once more.
        Observable<ChangeBankAccountResponse> updateBankingInfoRequestObservable = model.sendBankAccountUpdate(changeBankAccountRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> view.showProgress(true))
                .doOnError((error) -> view.showProgress(false));

        // The first lambda is true for every error except InputValidationError. The second always
        // returns the same technical-error text from the context.
        Observable<ChangeBankAccountResponse> observable = RXExtensionsKt.askUserToRetryOnError(updateBankingInfoRequestObservable,
                context,
                (throwable) -> !(throwable instanceof InputValidationError),
                (throwable) -> context.getString(R.string.change_bank_account_technical_error_message)
        );

        // Success closes with RESULT_OK; the response body is not used.
        subscriptions.add(observable.subscribe((result) -> handleUpdateSuccess(), (error) -> handleUpdateError(error))
        );
    }
}
