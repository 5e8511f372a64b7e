/*
 * Fetches the current contract off the main thread and passes its number to the attached view's
 * showFeedbackEmail.
 */
package de.talvovio.meincongstar.features.feedback;

import de.talvovio.meincongstar.features.main.BasePresenter;
import de.talvovio.meincongstar.features.main.CustomerModel;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    private final CustomerModel customerModel;

    @Inject
    public FeedbackPresenter(CustomerModel customerModel) {
        this.customerModel = customerModel;
    }

    /**
     * first() takes a single contract and then ends. An error or an empty stream only logs a
     * warning, so no email opens. Results are observed on the main thread because the view starts
     * an activity, and the subscription is kept in BasePresenter's subscriptions.
     */
    public void sendFeedback() {
        // Get Contract
        subscriptions.add(customerModel.getContractObservable()
                .first()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(c -> view.showFeedbackEmail(c.getContractNumber()),
                        t -> Timber.w("Could not get contract data from ContractModel"))
        );
    }
}
