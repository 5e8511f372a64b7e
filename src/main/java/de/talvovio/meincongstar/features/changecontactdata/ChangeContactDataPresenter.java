/*
 * Loads the customer into the contact-data form and submits only the fields the user changed.
 * attach subscribes to the customer stream. Each emitted customer fills the view and is kept in
 * the customer field, which buildRequest compares against, so a customer must have arrived before
 * submitContactData is called. A changed address can first go through an asynchronous address
 * check, which either lets the request through or shows proposals. After a successful update the
 * customer is force-reloaded, and only that reload's completion reports result -1. A request with
 * nothing changed reports 0 at once.
 */
package de.talvovio.meincongstar.features.changecontactdata;

import de.talvovio.meincongstar.features.addresscheck.AddressCheckModel;
import de.talvovio.meincongstar.features.addresscheck.AddressToCheck;
import de.talvovio.meincongstar.features.addresscheck.mars.ValidatedAddress;
import de.talvovio.meincongstar.features.changecontactdata.mars.ChangeContactDataRequest;
import de.talvovio.meincongstar.features.changecontactdata.mars.ContactData;
import de.talvovio.meincongstar.features.changecontactdata.mars.PhoneNumber;
import de.talvovio.meincongstar.features.main.BasePresenter;
import de.talvovio.meincongstar.features.main.CustomerModel;
import de.talvovio.meincongstar.shared.database.Customer;
import de.talvovio.meincongstar.shared.database.Phone;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking;
import de.talvovio.meincongstar.shared.ui.validation.InputValidationError;
import de.talvovio.meincongstar.shared.util.HotSubscriber;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Completable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ChangeContactDataPresenter extends BasePresenter<ChangeContactDataView> {

    private final CustomerModel customerModel;
    private final ChangeContactDataModel changeContactDataModel;
    private final AddressCheckModel addressCheckModel;
    private final ViewAndEventTracking tracking;

    /**
     * Last customer from the stream and the baseline for detecting changes; it stays null until
     * the first emission.
     */
    private Customer customer;

    @Inject
    public ChangeContactDataPresenter(CustomerModel customerModel, ChangeContactDataModel changeContactDataModel, AddressCheckModel addressCheckModel, ViewAndEventTracking tracking) {
        this.customerModel = customerModel;
        this.changeContactDataModel = changeContactDataModel;
        this.addressCheckModel = addressCheckModel;
        this.tracking = tracking;
    }


    @Override
    public void attach(ChangeContactDataView view) {
        super.attach(view);

        // Loaded on the io scheduler and delivered on the main thread because the subscriber
        // writes to the view; the subscription joins the inherited subscriptions collection.
        subscriptions.add(customerModel.getCustomerObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GetCustomerSubscriber()));
    }


    public void submitContactData(ContactData contactData, boolean checkAddress) {
        //is there anything to do?
        ChangeContactDataRequest updateRequest = buildRequest(contactData);
        // Nothing differs from the stored customer, so there is no network call: the view gets
        // code 0 and loading is never switched on.
        if (!updateRequest.containsChanges()) {
            view.showResultCode(0);
            return;
        }

        //process changed address
        if (updateRequest.getAddress() != null && checkAddress) {
            // Reached only when the address differs and checkAddress is set; the check runs on the
            // raw form data, not on the request.
            final AddressToCheck addressToCheck = new AddressToCheck(contactData);
            view.setLoading(true);
            addressCheckModel.checkAddress(addressToCheck, (address, addressValidationExceptionEvent, error) -> {
                view.setLoading(false);
                if (address != null || error != null) {//if address was confirmed (or couldn't be checked) send contact information directly
                    sendRequest(updateRequest);
                } else {//show address proposals
                    // Neither a confirmed address nor an error arrived, so the request is not sent
                    // on this path and the user is shown the proposals instead.
                    view.showAddressProposals(addressToCheck, addressValidationExceptionEvent);
                }

                // The callback is a Kotlin function returning Unit, so the lambda must return its
                // singleton.
                return Unit.INSTANCE;
            });
        } else {
            sendRequest(updateRequest);
        }
    }

    /**
     * Builds a request holding only changed values, each compared with the cached customer.
     * Example: the customer has no mobile phone and the form yields empty strings for both mobile
     * parts; old becomes PhoneNumber("", ""), new equals it under Lombok's field-wise equals, so
     * the mobile slot is null.
     */
    private ChangeContactDataRequest buildRequest(ContactData contactData) {
        String street = contactData.getStreet();
        String houseNumber = contactData.getHouseNumber();
        String zipcode = contactData.getZip();
        String city = contactData.getCity();

        String landLineAreaCode = contactData.getLandLineAreaCode();
        String landLineNumber = contactData.getLandLineLineNumber();
        String mobileAreaCode = contactData.getMobileAreaCode();
        String mobileNumber = contactData.getMobileLineNumber();
        String email = contactData.getEmailAddress();
        boolean addressValidated = contactData.getAddressValidated();

        // Both addresses carry the form's addressValidated flag, so that flag alone can never make
        // them unequal.
        ValidatedAddress oldAddress = new ValidatedAddress(customer.getStreet(), customer.getHouseNumber(), customer.getZip(), customer.getCity(), addressValidated);
        ValidatedAddress newAddress = new ValidatedAddress(street, houseNumber, zipcode, city, addressValidated);

        // A missing email on the customer is treated as empty, so an empty form value counts as
        // unchanged.
        String oldEmail = customer.getEmail() == null ? "" : customer.getEmail();
        Phone oldLandLinePhone = customer.getLandLinePhone();
        PhoneNumber oldLandLineNumber = oldLandLinePhone == null ? new PhoneNumber("", "") : new PhoneNumber(oldLandLinePhone.getAreaCode(), oldLandLinePhone.getLineNumber());
        PhoneNumber newLandLinePhoneNumber = new PhoneNumber(landLineAreaCode, landLineNumber);
        Phone oldMobilePhone = customer.getMobilePhone();
        PhoneNumber oldMobileNumber = oldMobilePhone == null ? new PhoneNumber("", "") : new PhoneNumber(oldMobilePhone.getAreaCode(), oldMobilePhone.getLineNumber());
        PhoneNumber newMobilePhoneNumber = new PhoneNumber(mobileAreaCode, mobileNumber);

        // unchanged values are sent as null
        return new ChangeContactDataRequest(
                newAddress.equals(oldAddress) ? null : newAddress,
                newLandLinePhoneNumber.equals(oldLandLineNumber) ? null : newLandLinePhoneNumber,
                newMobilePhoneNumber.equals(oldMobileNumber) ? null : newMobilePhoneNumber,
                email.equals(oldEmail) ? null : email);
    }

    /**
     * Loads the customer from the api and replaces the values in the view with values from the current customer.
     */
    public void loadCustomer() {
        // Loading stays on until forceLoad completes or fails, and each outcome switches it off.
        view.setLoading(true);
        subscriptions.add(customerModel.forceLoad()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onCustomerLoadFinished(),
                        error -> onCustomerLoadError(error)));
    }

    /**
     * Switches loading on; afterwards GetUpdateContactData either hands over to loadCustomer,
     * which keeps it on, or switches it off on error.
     */
    private void sendRequest(ChangeContactDataRequest request) {
        view.setLoading(true);
        if (request.containsChanges()) {
            // toCompletable drops the update's result value, so only completion or error matters;
            // the subscription is registered in GetUpdateContactData.onSubscribe.
            changeContactDataModel.updateContact(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toCompletable()
                    .subscribe(new GetUpdateContactData());
        } else {
            view.setLoading(false);
            view.showResultCode(0);
        }
    }

    private void onCustomerLoadFinished() {
        view.setLoading(false);
        view.showResultCode(-1);//success
    }

    private void onCustomerLoadError(Throwable error) {
        view.setLoading(false);
        view.showError();
    }

    /**
     * Outcome of the update call: success tracks the save event with true and chains a forced
     * customer reload, while failure tracks false and shows an error.
     */
    private class GetUpdateContactData implements rx.CompletableSubscriber {
        @Override
        public void onSubscribe(Subscription d) {
            subscriptions.add(d);
        }

        @Override
        public void onCompleted() {
            tracking.trackEventWithValue(TrackedEvents.tapSaveUserDataDetails, true);
            loadCustomer();
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "Could not update contact data!");
            tracking.trackEventWithValue(TrackedEvents.tapSaveUserDataDetails, false);

            view.setLoading(false);

            // Only InputValidationError messages reach the user; any other failure passes null to
            // showGeneralError.
            String error = null;
            if (e instanceof InputValidationError) {
                error = e.getMessage();
            }

            view.showGeneralError(error);
        }
    }

    /**
     * Receives every customer emission; errors are only logged, so the form keeps whatever it
     * already showed.
     */
    private class GetCustomerSubscriber extends HotSubscriber<Customer> {
        @Override
        public void onError(Throwable throwable) {
            Timber.e(throwable, "Get customer data from customerModel failed");
        }

        @Override
        public void onNext(Customer customer) {
            view.showCustomer(customer);

            view.showAddress(customer.getStreet(),
                    customer.getHouseNumber(),
                    customer.getZip(),
                    customer.getCity());

            view.showLandLinePhone(customer.getLandLinePhone());
            view.showMobilePhone(customer.getMobilePhone());

            view.showEmail(customer.getEmail());

            // Cached after the view is filled; buildRequest uses it as the old state.
            ChangeContactDataPresenter.this.customer = customer;
        }
    }
}
