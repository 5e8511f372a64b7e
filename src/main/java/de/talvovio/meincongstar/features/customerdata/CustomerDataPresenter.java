/*
 * Subscribes to the customer stream from CustomerModel when a CustomerDataView attaches, reading
 * on the io scheduler and delivering on the main thread. Each customer it emits refreshes every
 * field of the view and its contact-data lock. Errors are only logged.
 */
package de.talvovio.meincongstar.features.customerdata;

import de.talvovio.meincongstar.features.main.BasePresenter;
import de.talvovio.meincongstar.features.main.CustomerModel;
import de.talvovio.meincongstar.shared.database.Customer;
import de.talvovio.meincongstar.shared.util.HotSubscriber;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class CustomerDataPresenter extends BasePresenter<CustomerDataView> {

  private final CustomerModel customerModel;

  @Inject
  public CustomerDataPresenter(CustomerModel customerModel) {
    this.customerModel = customerModel;
  }

  @Override
  public void attachView(CustomerDataView view) {
    super.attachView(view);

    subscriptions.add(customerModel.getCustomerObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new GetCustomerSubscriber()));
  }

  private class GetCustomerSubscriber extends HotSubscriber<Customer> {

    @Override
    public void onError(Throwable e) {
      Timber.e(e, "Could not get customer data from CustomerModel");
    }

    @Override
    public void onNext(Customer customer) {
      view.showName(customer);
      view.showAddress(customer);
      view.showLandLine(customer.getLandLinePhone());
      view.showMobileNumber(customer.getMobilePhone());
      view.showEmail(customer.getEmail());
      // The lock state is applied last, after all fields are shown. In CustomerDataActivity this
      // call rebuilds the menu.
      view.setContactDataLocked(customer.getContactDataLocked());
    }
  }
}
