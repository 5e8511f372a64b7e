/*
 * Keeps one stored data consumption item in sync with MARS and hands observers display-ready
 * copies of it. Login state changes and connectivity callbacks trigger reloads, but only while the
 * DAO has observers, and the selected contract decides whether stored data is cleared and
 * refetched or only refreshed. MARS results pass through handleMarsResponse, which converts
 * successful bodies and turns failures into error items via handleError. Every write goes through
 * persistIfNewer, which compares lastUpdatedAt with the stored item. Observers get copies whose
 * title and subtitle come from string resources chosen by the item's error.
 */
package de.talvovio.meincongstar.features.consumption.data

import android.content.res.Resources

import androidx.annotation.StringRes

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.consumption.data.mars.MarsDataConsumptionResponse
import de.talvovio.meincongstar.features.contracts.ContractDao
import de.talvovio.meincongstar.features.oauth.AuthModel
import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.database.Contract
import de.talvovio.meincongstar.shared.network.DateHeaderBuilder
import de.talvovio.meincongstar.shared.network.MarsService
import de.talvovio.meincongstar.shared.network.MobileConnection
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.adapter.rxjava.HttpException
import retrofit2.adapter.rxjava.Result

import rx.Completable
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

/**
 * Application-wide model that owns fetching, error mapping and persisting of the single data
 * consumption item; its init block registers reload triggers once for the lifetime of the
 * instance.
 */
@ApplicationScope
@Singleton
open class DataConsumptionModel @Inject constructor(
    private val resources: Resources,
    private val mobileConnection: MobileConnection,
    private val dataConsumptionDao: DataConsumptionDao,
    private val authModel: AuthModel,
    private val contractDao: ContractDao,
    private val marsService: MarsService,
    private val viewAndEventTracking: ViewAndEventTracking,
    private val dataConsumptionResponseConverter: DataConsumptionResponseConverter
) {
    /**
     * Both triggers go through reloadIfObserved, so login changes or connectivity callbacks fetch
     * nothing while no one watches the stored item.
     */
    init {
        authModel.observeLoginState()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { reloadIfObserved() }

        mobileConnection.addCallback {
            reloadIfObserved()
        }
    }

    /**
     * Observes data consumption. Does NOT trigger reloading values.
     */
    fun observeDataConsumption(): Observable<DataConsumption> = dataConsumptionDao.singleItem()
        .filter { it != null }
        .onErrorReturn { createGenericErrorConsumption(it) }
        .map { it?.setTitleAndSubtitle(resources)}
        .distinctUntilChanged() as Observable<DataConsumption>

    /**
     * Fetches data consumption from MARS and persists if it is new.
     */
    fun refreshDataConsumption(contract: Contract): Completable =
        if (mobileConnection.isConnected()) {
            Timber.d("Updating data consumption via MARS..")
            // Fetches with a null cache control header, unlike reloadDataConsumption. doOnError
            // reports and persists GENERIC_ERROR but does not swallow the error, so callers add
            // onErrorComplete.
            fetchFromMars(contract, null)
                .doOnNext { handleMarsResponse(it, contract.id) }
                .doOnError { throwable ->
                    reportFetchError(throwable, contract.id)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toCompletable()
        } else {
            Timber.d("Device is offline, unable to refresh data consumption.")
            // The offline error is persisted when the Completable is subscribed, not when it is
            // created.
            Completable.fromAction { handleError(DataConsumptionError.DEVICE_IS_OFFLINE, contract.id) }
        }

    /**
     * Clears the stored data consumption, then fetches data consumption from MARS and persists if it is new.
     */
    fun reloadDataConsumption(): Completable {
        // Runs as soon as this method is called, before the returned Completable is subscribed, so
        // the stored item is gone even if nobody subscribes. With nothing stored,
        // isNewerThanCached compares against 0 and the next write always persists.
        dataConsumptionDao.clear()
        // first() takes only the current contract and then completes. onErrorComplete makes the
        // whole reload complete on any stream error without reporting it, while HTTP failures
        // inside a Result are still reported by handleMarsResponse.
        return contractDao
            .singleItem()
            .first()
            .flatMap { currentContract ->
                if (currentContract == null) {
                    Timber.d("not reloading data consumption: no contract selected..")
                    handleError(DataConsumptionError.NO_CONTRACT_SELECTED, null)
                    // Emitting nothing lets the Completable finish normally after the
                    // NO_CONTRACT_SELECTED item is persisted.
                    Observable.empty<Result<MarsDataConsumptionResponse>>()
                } else {
                    // Unlike refreshDataConsumption, this passes a header built with noCache set.
                    val cacheControlHeaderContent = buildCacheControlHeader(maxAge = Int.MAX_VALUE, noCache = true)
                    fetchFromMars(currentContract, cacheControlHeaderContent)
                        .doOnNext { handleMarsResponse(it, currentContract.id) }
                }
            }
            .toCompletable()
            .onErrorComplete()
    }

    /**
     * The customer id is read from authModel at call time, so it reflects the login state at the
     * moment the request is built.
     */
    fun fetchFromMars(currentContract: Contract, cacheControlHeaderContent: String?): Observable<Result<MarsDataConsumptionResponse>> =
        marsService.getDataConsumption(authModel.getCustomerId(), currentContract.id, cacheControlHeaderContent)

    /**
     * Fills title and subtitle on the result of copy() rather than on the receiver.
     * observeDataConsumption maps every stored item through here before distinctUntilChanged
     * compares them.
     */
    fun DataConsumption.setTitleAndSubtitle(resources: Resources): DataConsumption {
        val newDataConsumption = copy()
        if (error == DataConsumptionError.NONE) {
            // The hint is only set when there is no error and speed-on is active; otherwise the
            // subtitle keeps whatever the item already had.
            val speedOnHint = if (isSpeedOnActive) {
                resources.getString(R.string.data_consumption_speed_on_hint, initialVolumeStr)
            } else {
                ""
            }
            if (speedOnHint.isNotEmpty()) {
                newDataConsumption.subtitle = speedOnHint
            }
        } else {
            // Subscription errors use setDefaultTitleAndSubtitle, which keeps texts already
            // present. NO_CONTRACT_SELECTED, LOGGED_OUT and offline use setTitleAndSubtitle, which
            // overwrites them.
            when (error) {
                DataConsumptionError.MESSAGING_OPTION_BOOKED -> setDefaultTitleAndSubtitle(
                    resources,
                    newDataConsumption,
                    R.string.data_consumption_error_title_messaging_option_booked,
                    R.string.data_consumption_error_description_messaging_option_booked
                )
                DataConsumptionError.NO_DATA_SUBSCRIPTION -> setDefaultTitleAndSubtitle(
                    resources,
                    newDataConsumption,
                    R.string.data_consumption_error_title_no_data_subscription,
                    R.string.data_consumption_error_description_no_data_subscription
                )
                DataConsumptionError.DATA_LIMIT_EXCEEDED -> setDefaultTitleAndSubtitle(
                    resources,
                    newDataConsumption,
                    R.string.data_consumption_error_title_data_limit_exceeded,
                    R.string.data_consumption_error_description_data_limit_exceeded
                )
                DataConsumptionError.NO_CONTRACT_SELECTED -> setTitleAndSubtitle(
                    resources,
                    newDataConsumption,
                    R.string.data_consumption_widget_no_contract_selected_title,
                    R.string.data_consumption_widget_no_contract_selected_subtitle
                )
                DataConsumptionError.LOGGED_OUT -> setTitleAndSubtitle(
                    resources,
                    newDataConsumption,
                    R.string.data_consumption_widget_logged_out_title,
                    R.string.data_consumption_widget_logged_out_subtitle
                )
                // With an initial volume, title is null so the existing title stays and only the
                // offline subtitle is set; without one, both are replaced.
                DataConsumptionError.DEVICE_IS_OFFLINE -> if (hasInitialVolume()) {
                    setTitleAndSubtitle(
                        resources,
                        newDataConsumption,
                        null,
                        R.string.data_consumption_widget_offline_subtitle
                    )
                } else {
                    setTitleAndSubtitle(
                        resources,
                        newDataConsumption,
                        R.string.data_consumption_widget_offline_title,
                        R.string.data_consumption_widget_offline_subtitle
                    )
                }
                else -> if (hasInitialVolume()) {
                    // Covers every other error, such as GENERIC_ERROR: known volume data only gets
                    // a hint subtitle, otherwise the default service-unavailable texts fill empty
                    // fields.
                    setTitleAndSubtitle(
                        resources,
                        newDataConsumption,
                        null,
                        R.string.data_consumption_widget_service_not_available_hint
                    )
                } else {
                    setDefaultTitleAndSubtitle(
                        resources,
                        newDataConsumption,
                        R.string.data_consumption_error_title_service_not_available,
                        R.string.data_consumption_error_description_service_not_available
                    )
                }
            }
        }
        return newDataConsumption
    }

    /**
     * Reloads data consumption, but only while the stored data consumption is observed.
     */
    fun reloadIfObserved() {
        // Without observers, no reload happens and no error item is written.
        if (dataConsumptionDao.hasObservers()) {
            reloadIfLoggedIn()
        }
    }

    /**
     * When data consumption can not be loaded, it is marked as error.
     * When a different contract becomes selected, old data is cleared before refreshing.
     * Performs a blocking getter operation on the current contract.
     */
    fun reloadIfLoggedIn() {
        if (authModel.hasAccessToken()) {
            // Blocking reads on the calling thread; this is reached from the init subscriptions as
            // well as from direct calls.
            val currentContract = contractDao.singleItemBlocking()
            if (currentContract == null) {
                Timber.d("not reloading data consumption: no contract selected..")
                handleError(DataConsumptionError.NO_CONTRACT_SELECTED, null)
            } else {
                val dataConsumption = dataConsumptionDao.singleItemBlocking()
                // Also true when nothing is stored, since a null contractId never equals the
                // selected id. For example, stored contract A with B selected clears the item,
                // fetches with noCache, then refreshes, giving two MARS calls in sequence.
                if (currentContract.id != dataConsumption?.contractId) {
                    reloadDataConsumption()
                        .andThen(refreshDataConsumption(currentContract).onErrorComplete())
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                } else {
                    // Same contract: only refresh, with its reported errors swallowed so
                    // subscribe() gets no error.
                    refreshDataConsumption(currentContract).onErrorComplete().subscribe()
                }
            }
        } else {
            Timber.d("not reloading data consumption: user is logged out..")
            handleError(DataConsumptionError.LOGGED_OUT, null)
        }
    }

    /**
     * Creates data consumption objects from error objects.
     * Persists these objects.
     */
    open fun handleError(error: DataConsumptionError, contractId: String?, dataConsumption: DataConsumption? = null) {
        // Subscription errors build a fresh item from the response data; other errors reuse the
        // stored item with only its error replaced.
        val errorDataConsumption =
            if (error.isSubscriptionError()) {
                buildErrorConsumption(error, dataConsumption)
            } else {
                cachedErrorConsumption(error)
            }
        // Overwritten even with null, so logged-out and no-contract items are bound to no contract
        // and the next reload for a selected contract takes the clearing path.
        errorDataConsumption.contractId = contractId
        persistIfNewer(errorDataConsumption)
    }

    /**
     * Convert MARS responses to [DataConsumption] items and
     * handles error situations.
     */
    private fun handleMarsResponse(result: Result<MarsDataConsumptionResponse>?, contractId: String?) {
        // A null result is treated like a failed fetch and stored as GENERIC_ERROR.
        if (result == null) {
            reportFetchError(IllegalArgumentException("Not expecting null as MARS response"), contractId)
            return
        }
        val response = result.response()
        // If isError is true, the check short-circuits before response!! is evaluated; otherwise
        // the response is assumed present.
        if (result.isError || !response!!.isSuccessful) {
            // A 504 is dropped silently: nothing is reported or persisted, and the stored item
            // stays as it was.
            if (response != null && response.code() == 504) {
                return
            }
            // Prefers the transport error; otherwise wraps the unsuccessful HTTP response.
            reportFetchError(result.error() ?: HttpException(response), contractId)
        } else {
            // OkHttp leaves networkResponse null when the reply came only from cache, so success
            // is tracked only for replies that reached the network.
            result.response()!!.raw().networkResponse?.let { viewAndEventTracking.trackEvent(TrackedEvents.apolloV4Success) }
            val marsDataConsumption = result.response()!!.body()
            // A successful response with no body persists nothing.
            if (marsDataConsumption != null) {
                val lastUpdatedAt = DateHeaderBuilder.parseDateHeader(response!!.headers())
                val dataConsumption = dataConsumptionResponseConverter.convert(marsDataConsumption, lastUpdatedAt)
                dataConsumption.contractId = contractId
                // Converted items that carry an error are routed through handleError, so they keep
                // the contractId but get error-specific field handling.
                if (dataConsumption.error == DataConsumptionError.NONE) {
                    persistIfNewer(dataConsumption)
                } else {
                    handleError(dataConsumption.error, contractId, dataConsumption)
                }
            }
        }
    }

    /**
     * Report generic fetch errors.
     */
    private fun reportFetchError(throwable: Throwable?, contractId: String?) {
        // Logging is skipped for a null throwable, but tracking and the GENERIC_ERROR item still
        // happen.
        if (throwable != null) {
            Timber.e(throwable, "Error occurred while fetching or persisting data consumption from MARS!")
        }
        viewAndEventTracking.trackEventWithValue(TrackedEvents.apolloV4Failed, throwable)
        handleError(DataConsumptionError.GENERIC_ERROR, contractId)
    }

    private fun persistIfNewer(dataConsumption: DataConsumption) {
        // Every write in this class goes through here, so an older response never replaces newer
        // stored data.
        if (isNewerThanCached(dataConsumption)) {
            dataConsumptionDao.createOrUpdateObservable(dataConsumption)
        }
    }

    private fun isNewerThanCached(dataConsumption: DataConsumption): Boolean {
        val previouslyStoredDataConsumption = dataConsumptionDao.singleItemBlocking()

        // A missing stored item or timestamp counts as 0.
        val previouslyStored = previouslyStoredDataConsumption
            ?.lastUpdatedAt
            ?.toInstant()
            ?.toEpochMilli()
            ?: 0L

        val new = dataConsumption
            .lastUpdatedAt
            ?.toInstant()
            ?.toEpochMilli()
            ?: 0L

        // Equal timestamps overwrite, which lets error items copied from the stored one through.
        // Example: stored at 1000 ms, new without lastUpdatedAt gives 0 >= 1000, which is false,
        // so the new item is dropped.
        return new >= previouslyStored
    }

    /**
     * Translates errors while loading to a generic data consumption error object.
     */
    private fun createGenericErrorConsumption(throwable: Throwable): DataConsumption {
        // Used by observeDataConsumption's onErrorReturn: this item is emitted but never
        // persisted, and the stream completes after it.
        Timber.e(throwable, "Error occurred while loading data consumption...")
        return DataConsumption(error = DataConsumptionError.GENERIC_ERROR)
    }

    /**
     * Creates a new data consumption from scratch for subscription errors.
     * Only the last update, the MSISDN and the speed step down data of the given item are kept;
     * the remaining seconds only when the messaging option is booked or speed is stepped down.
     */
    private fun buildErrorConsumption(
        errorCode: DataConsumptionError,
        dataConsumption: DataConsumption?
    ): DataConsumption {
        // Example: MESSAGING_OPTION_BOOKED with remainingSeconds 3600 keeps 3600. Another
        // subscription error without step-down keeps 0.
        val isMessagingOptionBooked = errorCode == DataConsumptionError.MESSAGING_OPTION_BOOKED
        val isSpeedStepDown = dataConsumption?.isSpeedStepDown ?: false
        val remainingSeconds =
            if (isMessagingOptionBooked || isSpeedStepDown) {
                dataConsumption?.remainingSeconds ?: 0
            } else {
                0
            }
        // The down speed text only survives when speed is stepped down.
        val downSpeedStr = if (isSpeedStepDown) {
            dataConsumption?.downSpeedStr
        } else {
            null
        }
        return DataConsumption(
            lastUpdatedAt = dataConsumption?.lastUpdatedAt,
            downSpeedStr = downSpeedStr,
            isSpeedStepDown = isSpeedStepDown,
            remainingSeconds = remainingSeconds,
            error = errorCode,
            msisdn = dataConsumption?.msisdn
        )
    }

    /**
     * Sets the error on the stored data consumption.
     * If no [DataConsumption] object has been stored to DB yet, a blank item is used.
     * If the stored item holds a subscription error, a new item is created from scratch.
     */
    private fun cachedErrorConsumption(errorCode: DataConsumptionError): DataConsumption {
        // With nothing stored, the error goes onto a blank item.
        val cachedDataConsumption = dataConsumptionDao.singleItemBlocking() ?: DataConsumption()
        // A stored subscription error is not carried over: the new item holds only the new error
        // and drops all earlier fields.
        return if (cachedDataConsumption.error.isSubscriptionError()) {
            DataConsumption(error = errorCode)
        } else {
            cachedDataConsumption.copy(error = errorCode)
        }
    }

    private fun setTitleAndSubtitle(
        resources: Resources,
        dataConsumption: DataConsumption,
        @StringRes titleRes: Int?,
        @StringRes subtitleRes: Int?
    ) {
        // A null resource leaves that field unchanged; this is how the offline and hint cases keep
        // the existing title.
        if (titleRes != null) {
            dataConsumption.title = resources.getString(titleRes)
        }
        if (subtitleRes != null) {
            dataConsumption.subtitle = resources.getString(subtitleRes)
        }
    }

    /**
     * Sets the default title and subtitle where none is set yet.
     */
    private fun setDefaultTitleAndSubtitle(
        resources: Resources,
        dataConsumption: DataConsumption,
        @StringRes titleRes: Int,
        @StringRes subtitleRes: Int
    ) {
        // Only empty or null fields are filled, so texts set earlier, for example by the
        // converter, take precedence.
        if (dataConsumption.title.isNullOrEmpty()) {
            dataConsumption.title = resources.getString(titleRes)
        }
        if (dataConsumption.subtitle.isNullOrEmpty()) {
            dataConsumption.subtitle = resources.getString(subtitleRes)
        }
    }
}
