/*
 * Presenter for the booked option detail screen. It reads an option from CustomerModel and pushes
 * its fields to the view. Cancellation runs in two steps: CheckoutModel removes the option, then
 * CustomerModel reloads customer data, and a failed reload offers a retry that reruns only the
 * reload. Work is subscribed on the io scheduler, results are handled on the main thread, and
 * every subscription is added to subscriptions.
 */
package de.talvovio.meincongstar.features.options.classic;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.main.BasePresenter;
import de.talvovio.meincongstar.features.main.CustomerModel;
import de.talvovio.meincongstar.features.main.mars.Status;
import de.talvovio.meincongstar.features.options.checkout.CheckoutModel;
import de.talvovio.meincongstar.shared.database.BookedOption;

import javax.inject.Inject;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class BookedOptionDetailPresenter extends BasePresenter<BookedOptionDetailView> {

    private final CustomerModel customerModel;
    private final CheckoutModel checkoutModel;

    @Inject
    public BookedOptionDetailPresenter(CustomerModel customerModel, CheckoutModel checkoutModel) {
        this.customerModel = customerModel;
        this.checkoutModel = checkoutModel;
    }

    /**
     * Status decides what else is shown: ACTIVE gives the start date and a fixed info text,
     * TERMINATION_PLACED gives the start date and the requested end date in bold, ORDERED gives
     * only an info text; any other status is logged and leaves those fields untouched. The status
     * is dereferenced without a null check.
     */
    private void showOption(BookedOption option) {
        Status status = option.getStatus();

        view.setOptionName(option.getOption().getName());
        view.setStatus(status.iconResId, status.nameResId);
        view.setCancelEnabled(option.isAllowCancel());
        view.setEarliestChangeDate(option.getEarliestChangeDate());

        switch (status) {
            case ACTIVE:
                view.setBookedSince(option.getStartDate());
                view.setInfoText(R.string.option_booked_info_text_active, null);
                break;
            case TERMINATION_PLACED:
                view.setBookedSince(option.getStartDate());
                view.setInfoText(0, option.getEndDateRequested());
                break;
            case ORDERED:
                view.setInfoText(R.string.option_booked_info_text_ordered, null);
                break;
            default:
                Timber.w("failed to show data for bookedOption: %s", option);
                break;
        }
    }

    public void cancelOption(BookedOption option) {
        // Busy means the user is not able to navigate back in the view hierarchy (to the show dialog screen)
        // This is again rather complicated because we are doing two sequential calls.
        view.setLoading(true);
        view.setBusy(true);

        // The id is parsed before the async chain starts, so a non-numeric id throws here
        // synchronously; the parsed value is later passed to onCancelFinished and to the retry
        // dialog.
        final int optionId = Integer.parseInt(option.getOption().getId());

        subscriptions.add(checkoutModel.removeOption(option)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(result -> {
                    if (result) {
                        view.showCancelSuccess(option.getOption().getName());
                    } else {
                        view.showCancelError();
                    }
                })
                .toCompletable()
                .andThen(customerModel.forceLoad()
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(t -> {
                            // If the refresh fails, the user gets the chance to retry it separately
                            view.setLoading(false);
                            view.showCancelRetry(optionId);
                            return Completable.never();
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    view.setBusy(false);
                    view.onCancelFinished(optionId);
                }, t -> {
                    view.setBusy(false);
                    view.setLoading(false);
                    view.showCancelError();
                }));
    }

    /**
     * first() takes one emission and then ends, so later updates of the option do not reopen the
     * dialog; flatMap returns an empty Observable, so subscribe receives nothing and only the view
     * calls inside matter. An id of -1 is ignored.
     */
    public void loadCancelConfirmation(int optionId) {
        if (optionId == -1) {
            return;
        }

        view.setLoading(true);

        subscriptions.add(customerModel.getBookedOptionObservable(optionId)
                .first()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(option -> {
                    view.setLoading(false);
                    view.showCancelConfirmation(option);
                    return Observable.empty();
                }).subscribe());
    }

    /**
     * Reruns only the refresh after the removal has already happened; on failure the retry dialog
     * is shown again and busy stays true.
     */
    public void retryCancel(int optionId) {
        view.setBusy(true);
        view.setLoading(true);

        subscriptions.add(customerModel.forceLoad().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        () -> {
                            view.setBusy(false);
                            view.onCancelFinished(optionId);
                        },
                        t -> {
                            view.setLoading(false);
                            view.showCancelRetry(optionId);
                        }
                ));
    }

    /**
     * Unlike loadCancelConfirmation, this takes every emission rather than just the first, and
     * each one redraws the screen through showOption.
     */
    public void loadOption(int optionId) {
        if (optionId == -1) {
            return;
        }

        subscriptions.add(customerModel.getBookedOptionObservable(optionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showOption));
    }
}
