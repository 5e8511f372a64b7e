/*
 * Feeds CurrentMix from CustomerModel through two RxJava subscriptions made on attach. The service
 * stream decides whether the widget shows and in which style. The active booked options stream
 * fills in the phone, SMS and data amounts. Both streams are subscribed on the io scheduler and
 * observed on the main thread, because results go straight to the view. Errors in either stream
 * are only logged.
 */
package de.talvovio.meincongstar.features.currentmix;

import de.talvovio.meincongstar.features.main.BasePresenter;
import de.talvovio.meincongstar.features.main.CustomerModel;
import de.talvovio.meincongstar.features.main.mars.ServicePresentation;
import de.talvovio.meincongstar.shared.database.BookedOption;
import de.talvovio.meincongstar.shared.database.Option;
import de.talvovio.meincongstar.shared.database.Service;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class CurrentMixPresenter extends BasePresenter<CurrentMix> {

    private final CustomerModel customerModel;

    @Inject
    public CurrentMixPresenter(CustomerModel customerModel) {
        this.customerModel = customerModel;
    }

    private void showBookedOptions(List<BookedOption> bookedOptions) {
        // Resetting first means a group with no booked option falls back to its default. If
        // several options share a group, the last one in the list wins.
        view.resetValues();

        for (BookedOption bookedOption : bookedOptions) {
            Option option = bookedOption.getOption();
            if (option != null && option.getGroupType() != null) {
                switch (option.getGroupType()) {
                    case TELEPHONY:
                        view.setPhoneUsage(option.getContingentAmount(), option.getContingentUnit());
                        break;
                    case SMS:
                        view.setSmsUsage(option.getContingentAmount(), option.getContingentUnit());
                        break;
                    case DATA:
                        view.setDataUsage(option.getContingentAmount(), option.getContingentUnit());
                        break;
                    default:
                        Timber.w("unable to show data for optionType %s", option.getGroupType());
                        break;
                }
            } else {
                // Reached for a null option as well as for one without a group type; such entries
                // are logged and skipped.
                Timber.w("FATAL: no option type present %s", option);
            }
        }
    }

    @Override
    public void attachView(CurrentMix view) {
        super.attachView(view);

        subscriptions.add(customerModel.getServiceObservable()
                .subscribeOn(Schedulers.io())
                .filter(service -> service != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyService, e -> Timber.e(e, "Couldn't get service from model"))
        );

        subscriptions.add(customerModel.getActiveBookedOptionsObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showBookedOptions, e -> Timber.e(e, "Failed to get active booked options from model"))
        );

    }

    private void applyService(Service service) {
        ServicePresentation presentation = service.getPresentation();
        // MADEIRA shows the widget in prepaid style and POST_PAID_MIXER shows it in the other
        // style. Any other presentation, null included, hides it.
        if (presentation == ServicePresentation.MADEIRA ||
                presentation == ServicePresentation.POST_PAID_MIXER) {
            view.setContentVisible(true);
            view.setPrepaidStyle(presentation == ServicePresentation.MADEIRA);
        } else {
            view.setContentVisible(false);
        }
    }
}
