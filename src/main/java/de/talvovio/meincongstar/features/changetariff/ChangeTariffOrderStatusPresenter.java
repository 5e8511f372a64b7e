/*
 * Feeds the tariff-change state view with customer and contract data once a view is attached.
 * attachView starts three subscriptions kept in the shared subscriptions holder. The first
 * triggers loading of customer data, the second delivers the customer's salutation, title and last
 * name for the headline, and the third passes each contract's phone number to the subtitle and the
 * pager. A failure in any of them is only logged, and the view stays as it was.
 */
package de.talvovio.meincongstar.features.changetariff;

import de.talvovio.meincongstar.features.contracts.ContractModel;
import de.talvovio.meincongstar.features.main.BasePresenter;
import de.talvovio.meincongstar.features.main.CustomerModel;
import de.talvovio.meincongstar.features.main.Presenter;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ChangeTariffOrderStatusPresenter extends BasePresenter<ChangeTariffStateView>
    implements Presenter<ChangeTariffStateView> {

  private final CustomerModel customerModel;
  private final ContractModel contractModel;

  @Inject
  public ChangeTariffOrderStatusPresenter(
      CustomerModel customerModel, ContractModel contractModel) {
    this.customerModel = customerModel;
    this.contractModel = contractModel;
  }

  @Override
  public void attachView(ChangeTariffStateView view) {
    super.attachView(view);
    // The customer and contract below come from the stored load data, loaded here if this screen
    // is the first to need them.
    subscriptions.add(
        customerModel
            .loadWithCacheAge()
            .subscribe(() -> { }, error -> Timber.e(error, "Could not load customer data")));
    // Subscribed on an io thread and observed on the main thread, because the callback writes to
    // views.
    subscriptions.add(
        customerModel
            .getCustomerObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                customer ->
                    this.view
                        .showCustomerName(
                            customer.getSalutation(), customer.getTitle(), customer.getLastName()),
                error -> Timber.e(error, "Could not get customer data from CustomerModel")));

    subscriptions.add(
        contractModel
            .observeContract()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                contract -> {
                  // Runs for every contract emission, so each one rewrites the description and
                  // rebuilds the pager for that phone number.
                  String phoneNumber = contract.getPhoneNumber();
                  this.view.showSubtitle(phoneNumber);
                  this.view.showHeadline(phoneNumber);
                },
                error -> Timber.e(error, "Could not get contract data from ContractModel")));
  }
}
