/*
 * Presenter for one option group screen. It subscribes to the group's booked and available options
 * from CustomerModel and forwards each list to the view, keeping only the available options whose
 * bookable state allows adding or changing. Choosing an available option resets CheckoutModel,
 * selects that option with its group type and hands the built checkout data to the view.
 */
package de.talvovio.meincongstar.features.options.classic;

import de.talvovio.meincongstar.features.main.BasePresenter;
import de.talvovio.meincongstar.features.main.CustomerModel;
import de.talvovio.meincongstar.features.options.checkout.CheckoutModel;
import de.talvovio.meincongstar.features.options.mars.OptionGroupType;
import de.talvovio.meincongstar.shared.database.AvailableOption;
import de.talvovio.meincongstar.shared.database.BookedOption;
import de.talvovio.meincongstar.shared.database.Option;
import de.talvovio.meincongstar.shared.util.HotSubscriber;
import de.talvovio.meincongstar.shared.util.ListUtility;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class OptionCategoriesPresenter extends BasePresenter<OptionsCategoryView> {

    /**
     * A single static predicate, reused by every filter call.
     */
    private final static AllowedAvailableOptionState allowedFilter = new AllowedAvailableOptionState();
    private final CheckoutModel checkoutModel;
    private final CustomerModel customerModel;

    @Inject
    public OptionCategoriesPresenter(CheckoutModel checkoutModel, CustomerModel customerModel) {
        this.checkoutModel = checkoutModel;
        this.customerModel = customerModel;
    }

    public void resetCheckout() {
        checkoutModel.reset();
    }
    
    public void selectAvailableOption(AvailableOption availableOption) {
        Option option = availableOption.getOption();
        // Resetting first means the checkout holds only this option, not a selection left over
        // from earlier.
        checkoutModel.reset();
        checkoutModel.updateSelection(option, option.getGroupType());
        view.showCheckout(checkoutModel.buildCheckoutData());
    }

    public void loadOptionsForGroup(OptionGroupType group) {
        // Two independent subscriptions: each list reaches the view on its own, in whatever order
        // they arrive, and an error in one does not stop the other.
        subscriptions.add(customerModel.getBookedOptionsObservableByGroupType(group)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GetBookedOptionsSubscriber()));

        subscriptions.add(customerModel.getAvailableOptionsByGroupTypeObservable(group)
                .subscribeOn(Schedulers.io())
                .map(new GetAvailableOptionsFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GetAvailableOptionsSubscriber()));
    }

    private class GetBookedOptionsSubscriber extends HotSubscriber<List<BookedOption>> {
        @Override
        public void onError(Throwable e) {
            Timber.w("Couldn't get booked options from model");
        }

        @Override
        public void onNext(List<BookedOption> bookedOptions) {
            view.showBookedOptions(bookedOptions);
        }
    }

    private static class GetAvailableOptionsFilter implements Func1<List<AvailableOption>, List<AvailableOption>> {

        @Override
        public List<AvailableOption> call(List<AvailableOption> data) {
            // The filtered result is wrapped in a new ArrayList before it is passed downstream.
            return new ArrayList<>(ListUtility.filter(data, allowedFilter));
        }
    }

    private class GetAvailableOptionsSubscriber extends HotSubscriber<List<AvailableOption>> {

        @Override
        public void onError(Throwable e) {
            Timber.w("Couldn't get available options from model");
        }

        @Override
        public void onNext(List<AvailableOption> availableOptions) {
            view.showAvailableOptions(availableOptions);
        }
    }
}
