/*
 * Drives the main screen: when a view that is not yet initialized attaches, it shows at most one
 * startup dialog and starts watching win-back offer data together with the current contract to set
 * the win-back banner. Rx work runs on the IO scheduler, is delivered on the main thread and is
 * kept in the inherited subscriptions collection. checkWinBack is a separate entry point that
 * opens WinBackActivity for each distinct win-back result. The other public methods answer taps on
 * rating, logout and the new-version dialog by updating a model and, for rating, recording a
 * tracking event.
 */
package de.talvovio.meincongstar.features.main;

import android.app.Activity;
import android.content.Intent;

import androidx.core.util.Pair;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.main.mars.MSISDN;
import de.talvovio.meincongstar.features.oauth.AuthModel;
import de.talvovio.meincongstar.features.ossupport.OsSupportChecker;
import de.talvovio.meincongstar.features.proposerating.ProposeRatingModel;
import de.talvovio.meincongstar.features.whatsnew.WhatsNewDialogKt;
import de.talvovio.meincongstar.features.whatsnew.WhatsNewModel;
import de.talvovio.meincongstar.features.winback.WinBackActivity;
import de.talvovio.meincongstar.features.winback.WinBackModel;
import de.talvovio.meincongstar.shared.SystemDataStore;
import de.talvovio.meincongstar.shared.database.Contract;
import de.talvovio.meincongstar.shared.database.WinBack;
import de.talvovio.meincongstar.shared.model.ResultWithMetadata;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking;
import de.talvovio.meincongstar.shared.ui.customviews.CustomFontProvider;
import de.talvovio.meincongstar.shared.util.ExternalUrls;

import javax.inject.Inject;

import kotlin.Unit;

import org.threeten.bp.LocalDate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MainPresenter extends BasePresenter<MainView> {

    private final CustomerModel customerModel;
    private final WinBackModel winBackModel;
    private final AuthModel authModel;
    private final SystemDataStore systemDataStore;
    private final ProposeRatingModel proposeRatingModel;
    private final WhatsNewModel whatsNewModel;
    private final ExternalUrls externalUrls;
    private final BaseActivity activity;
    private final ViewAndEventTracking tracking;
    private final CustomFontProvider customFontProvider;
    private final OsSupportChecker osSupportChecker;

    @Inject
    public MainPresenter(CustomerModel customerModel,
                         WinBackModel winBackModel, AuthModel authModel,
                         SystemDataStore systemDataStore,
                         ProposeRatingModel proposeRatingModel,
                         WhatsNewModel whatsNewModel,
                         BaseActivity activity,
                         ExternalUrls externalUrls,
                         ViewAndEventTracking tracking,
                         CustomFontProvider customFontProvider,
                         OsSupportChecker osSupportChecker) {
        this.customerModel = customerModel;
        this.winBackModel = winBackModel;
        this.authModel = authModel;
        this.systemDataStore = systemDataStore;
        this.proposeRatingModel = proposeRatingModel;
        this.whatsNewModel = whatsNewModel;
        this.activity = activity;
        this.externalUrls = externalUrls;
        this.tracking = tracking;
        this.customFontProvider = customFontProvider;
        this.osSupportChecker = osSupportChecker;
    }

    @Override
    public void attach(MainView view) {
        super.attach(view);
        // A view that reports itself initialized skips both steps, so attaching it again neither
        // repeats the startup dialog nor adds a second win-back subscription.
        if (!view.isInitialized()) {
            checkStartupDialogs();
            loadWinBackData();
        }
    }

    public void onRatingLater() {
        // Calls resetState, while openPlayStore calls reset and onRatingDeclined calls
        // markRatingShown, so each of the three answers uses a different model method.
        proposeRatingModel.resetState();
        tracking.trackEvent(TrackedEvents.tapCancelStoreRating);
    }

    public void loadWinBackData() {
        // combineLatest emits nothing until both the win-back data and the contract have emitted
        // once, then emits the latest pair whenever either changes; delivery on the main thread is
        // needed because the callbacks touch the view.
        subscriptions.add(Observable.combineLatest(winBackModel.getDataAsObservable(), customerModel.getContractObservable(),
                Pair::create)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWinBackLoaded, this::onWinBackError));
    }

    /**
     * Do logout stuff and open the login screen
     */
    public void onLogout() {
        // openLogin runs for each item that logout emits, so the login screen opens only after
        // logout produces a result.
        authModel.logout().subscribe(authModel::openLogin);
    }

    public void clearNewVersionFlag() {
        // Clearing the stored flag keeps checkStartupDialogs from choosing the new-version dialog
        // on later attaches; a null flag is treated the same way.
        systemDataStore.setPrivacyUpdateDialog(false);
    }


    private void onWinBackLoaded(Pair<ResultWithMetadata<WinBack>, Contract> pair) {
        ResultWithMetadata<WinBack> winBackRead = pair.first;

        // A null result leaves the banner unchanged, unlike the else branch below, which hides it.
        if (winBackRead != null) {
            WinBack winBack = winBackRead.getResponse().body();

            // The offer counts only with no error, a body present and isOfferNewContract true; for
            // example, a response that carries an error hides the banner even if a body is
            // present.
            if (winBackRead.getError() == null && winBack != null && winBack.isOfferNewContract()) {
                String winBackPhoneNumber = winBack.getPhoneNumber();
                String msisdn = MSISDN.unformattedPhoneNumber(winBackPhoneNumber);
                boolean winBackDismissed = winBackModel.isMarked(msisdn);
                // Visibility requires the offer number to match the contract number; the dismissed
                // flag is looked up separately using the unformatted number.
                view.setWinBackVisible(isSamePhoneNumber(pair), winBackDismissed);
            } else {
                view.setWinBackVisible(false, false);
            }
        }
    }

    private void onWinBackError(Throwable e) {
        view.setWinBackVisible(false, false);
        Timber.w(e, "could not get winBack data!");
    }

    private boolean isSamePhoneNumber(Pair<ResultWithMetadata<WinBack>, Contract> pair) {
        ResultWithMetadata<WinBack> winBackRead = pair.first;
        Contract contract = pair.second;
        // A null contract or a null result counts as no match, which hides the banner.
        if (winBackRead == null || contract == null) return false;

        String contractNumber = MSISDN.unformattedPhoneNumber(contract.getPhoneNumber());

        String winBackNumber = MSISDN.unformattedPhoneNumber(pair.first.getResponse().body().getPhoneNumber());

        // Both numbers pass through the same unformattedPhoneNumber call first, so they are
        // compared in one form.
        return contractNumber.equals(winBackNumber);
    }

    /**
     * open the store to rate the app
     */
    public void openPlayStore() {
        externalUrls.openUrlWithFallback(activity, activity.getString(R.string.playstore_url), activity.getString(R.string.feedback_google_play_not_installed));
        proposeRatingModel.reset();
        tracking.trackEvent(TrackedEvents.tapStoreRating);
    }

    public void onRatingDeclined() {
        proposeRatingModel.markRatingShown();
        tracking.trackEvent(TrackedEvents.tapSkipStoreRating);
    }

    private void checkStartupDialogs() {
        Boolean privacyUpdateDialog = systemDataStore.getPrivacyUpdateDialog();
        // The chain sets the priority: unsupported OS first, then the stored new-version flag,
        // then what's new, then a rating prompt; at most one dialog appears per attach.
        if (!osSupportChecker.isOsSupported()) {
            view.showOsNotSupported();
        } else if (privacyUpdateDialog != null && privacyUpdateDialog) {
            view.showNewVersionDialog();
        } else if (whatsNewModel.shouldShow()) {
            // The callback marks what's new as shown; it returns Unit.INSTANCE because the dialog
            // factory takes a Kotlin function.
            WhatsNewDialogKt.createWhatsNewDialog(activity, whatsNewModel.getDeepLink(), customFontProvider, () -> {
                whatsNewModel.markAsShown();
                return Unit.INSTANCE;
            }).show();
        } else if (proposeRatingModel.shouldPropose()) {
            view.showProposeRating();
        }
    }

    public void checkWinBack(Activity activity) {
        // distinctUntilChanged drops results equal to the previous one, so an unchanged repeat
        // does not start WinBackActivity again; errors are only logged.
        subscriptions.add(winBackModel.getDataAsObservable().distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(winBackResult -> openWinBack(activity, winBackResult),
                        throwable -> Timber.e(throwable, "couldn't get winback data!")));
    }

    private void openWinBack(Activity activity, ResultWithMetadata<WinBack> winBackResult) {
        WinBack winBack = winBackResult.getResponse().body();

        // With a null body, this bare intent is started without any offer details.
        Intent toStart = new Intent(activity, WinBackActivity.class);

        if (winBack != null) {
            String msisdn = MSISDN.unformattedPhoneNumber(winBack.getPhoneNumber());
            LocalDate ending = winBack.getEndDateRequested();
            String offerNewContractHotline = winBack.getOfferNewContractHotline();
            // Records the unformatted number, the same form that onWinBackLoaded passes to
            // isMarked.
            winBackModel.addHashedEntry(msisdn);

            // The intent gets the phone number as received, not the unformatted msisdn.
            toStart = WinBackActivity.newIntent(activity, winBack.getPhoneNumber(), ending, offerNewContractHotline);
        }
        activity.startActivity(toStart);
    }
}
