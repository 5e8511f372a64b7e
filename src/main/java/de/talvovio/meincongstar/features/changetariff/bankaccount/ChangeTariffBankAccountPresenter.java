/*
 * Handles the bank-account step of a tariff change. Attaching a view pushes the stored customer to
 * it, and validateIban sends an IBAN check through TopUpModel, showing a loading state and then
 * either the confirmed IBAN or an error. Both streams do their work on the io scheduler and report
 * back on the Android main thread, and their subscriptions go into the shared subscriptions
 * collection. validateIban needs an attached view, because it calls view before subscribing.
 */
package de.talvovio.meincongstar.features.changetariff.bankaccount;

import android.text.TextUtils;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.bankaccount.mars.BankAccountValidationRequest;
import de.talvovio.meincongstar.features.main.BasePresenter;
import de.talvovio.meincongstar.features.main.CustomerModel;
import de.talvovio.meincongstar.features.topup.TopUpModel;
import de.talvovio.meincongstar.features.topup.mars.CheckBankAccountError;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ChangeTariffBankAccountPresenter extends BasePresenter<ChangeTariffBankAccountView> {
    private final CustomerModel customerModel;
    private final TopUpModel topUpModel;

    @Inject
    public ChangeTariffBankAccountPresenter(CustomerModel customerModel, TopUpModel topUpModel) {
        this.customerModel = customerModel;
        this.topUpModel = topUpModel;
    }

    @Override
    public void attachView(ChangeTariffBankAccountView view) {
        super.attachView(view);
        subscriptions.add(customerModel.getCustomerObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(customer -> {
            // A customer missing a first or a last name reaches the view as null, the same as no
            // customer at all, so the view has only one case for unusable data.
            if (customer != null && !TextUtils.isEmpty(customer.getFirstName()) && !TextUtils.isEmpty(customer.getLastName())) {
                this.view.showCustomer(customer);
            } else {
                this.view.showCustomer(null);
            }
        }, e -> Timber.e(e, "Get customer data from customerModel failed")));
    }


    public void validateIban(String iban) {
        view.setLoading(true);
        BankAccountValidationRequest request = new BankAccountValidationRequest();
        request.setIban(iban);

        subscriptions.add(topUpModel.checkBankAccount(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(()->view.setLoading(false))
                .subscribe(account -> view.showIban(account.getIban()), e -> {
                    // A CheckBankAccountError means the IBAN was rejected and gets a specific
                    // message, while any other failure gets the generic error.
                    if (e instanceof CheckBankAccountError) {
                        view.showErrorMessage(R.string.bank_account_error_iban);
                    } else {
                        view.showGenericError();
                    }
                }));
    }
}
