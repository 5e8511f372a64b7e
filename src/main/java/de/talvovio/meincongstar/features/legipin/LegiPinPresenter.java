/*
 * Mediates between the LegiPIN screen and LegiPinModel. Attaching starts two subscriptions at
 * once: the customer stream sets the screen's lock state and attention banner, and a PIN load
 * fills in the value. Saving sends the new PIN, and on success leaves edit mode and loads again,
 * so the screen shows the value the server now holds. All results are observed on the main thread
 * before they touch the view, and each subscription goes into the inherited subscriptions
 * collection.
 */
package de.talvovio.meincongstar.features.legipin;

import de.talvovio.meincongstar.features.legipin.mars.LegiPinRequest;
import de.talvovio.meincongstar.features.main.BasePresenter;
import de.talvovio.meincongstar.features.main.CustomerModel;
import de.talvovio.meincongstar.features.oauth.ReauthenticationFailedException;
import de.talvovio.meincongstar.shared.ui.validation.InputValidationError;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class LegiPinPresenter extends BasePresenter<LegiPinView> {

    private final LegiPinModel model;
    private final CustomerModel customerModel;

    @Inject
    public LegiPinPresenter(LegiPinModel model, CustomerModel customerModel) {
        this.model = model;
        this.customerModel = customerModel;
    }

    /**
     * A failed reauthentication closes the screen during a load and is ignored during a save.
     */
    private boolean isReauthenticationFailure(Throwable throwable) {
        return throwable instanceof ReauthenticationFailedException;
    }

    @Override
    public void attach(LegiPinView view) {
        super.attach(view);

        subscriptions.add(customerModel.getCustomerObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customer -> {
                    // The same flag greys the edit item and shows the banner whose button opens
                    // the contact page.
                    boolean dataLocked = customer.getContactDataLocked();
                    this.view.setDataLocked(dataLocked);
                    this.view.setAttentionVisible(dataLocked);
                }, throwable -> Timber.e(throwable, "Could not get customer data from CustomerModel")));

        loadLegiPin();
    }

    public void loadLegiPin() {
        view.showProgress(true);
        subscriptions.add(model.getLegiPinRx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> {
                    view.showProgress(false);
                })
                .subscribe(value -> {
                    view.setContentVisible(true);
                    // Null comes from a 204 response and means no PIN exists yet.
                    if (value == null) {
                        view.showLegiPin(null);
                    } else {
                        view.showLegiPin(value.getLegipin());
                    }
                }, throwable -> {
                    if (isReauthenticationFailure(throwable)) {
                        view.finish();
                    } else {
                        view.setContentVisible(false);
                        view.showLoadError();
                    }
                }));
    }

    public void saveLegiPin(String value) {

        LegiPinRequest request = LegiPinRequest.builder()
                .legipin(value)
                .build();

        view.showProgress(true);
        subscriptions.add(model.changeLegiPin(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> {
                    view.showProgress(false);
                })
                .subscribe(legiPinChangeResponse -> {
                    // showPinChanged must come before the reload, because it reads the old value
                    // still shown to tell a first PIN from a change.
                    view.setEditing(false);
                    view.setInputVisible(false);
                    view.showPinChanged();
                    loadLegiPin();
                }, throwable -> {
                    if (isReauthenticationFailure(throwable)) {
                        return;
                    }
                    // A 400 from the model arrives as InputValidationError and goes under the
                    // field; anything else opens the save error dialog and marks the save as
                    // failed.
                    if (throwable instanceof InputValidationError) {
                        String message = throwable.getMessage();
                        view.showInputError(message);
                    } else {
                        view.showSaveError();
                    }
                }));

    }
}
