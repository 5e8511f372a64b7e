/*
 * Loads the customer's contract summaries from MarsService through the BaseModel machinery, with a
 * stale time of zero seconds. Network results reach handleResult through small Func1 and Action1
 * wrapper classes that call back into this model's internal entry points. onResult records the
 * number of active contracts as a tracking user property, and it logs the user out and opens login
 * when a successful response holds no contracts. The model also exposes the current Contract from
 * CustomerModel and fetches the legitimation status, turning unsuccessful responses into thrown
 * errors.
 */
package de.talvovio.meincongstar.features.contracts

import de.talvovio.meincongstar.features.contracts.mars.ContractSummary
import de.talvovio.meincongstar.features.contracts.mars.LegitimationStatus
import de.talvovio.meincongstar.features.main.CustomerModel
import de.talvovio.meincongstar.features.oauth.AuthModel
import de.talvovio.meincongstar.shared.database.Contract
import de.talvovio.meincongstar.shared.database.WipeDataModel
import de.talvovio.meincongstar.shared.model.BaseModel
import de.talvovio.meincongstar.shared.model.ResultWithMetadata
import de.talvovio.meincongstar.shared.network.MarsService
import de.talvovio.meincongstar.shared.network.StandardErrorResponse
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader
import de.talvovio.meincongstar.shared.tracking.UserProperties
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.util.Clock
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.adapter.rxjava.HttpException
import retrofit2.adapter.rxjava.Result
import rx.Completable
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class ContractModel @Inject constructor(
    marsService: MarsService,
    contractSummaryDao: ContractSummaryDao,
    clock: Clock,
    private val wipeDataModel: WipeDataModel,
    private val customerModel: CustomerModel,
    private val errorConverter: Converter<ResponseBody, StandardErrorResponse>,
    private val viewAndEventTracking: ViewAndEventTracking,
    private val authModel: AuthModel
) : BaseModel<List<ContractSummary>, ContractSummaryDao>(marsService, contractSummaryDao, errorConverter, clock) {

    /**
     * Returns a Cache-Control header value built from getStaleAfterSeconds, which is zero here.
     * observeContractSummaries and refreshContracts pass it as the cacheControl argument.
     */
    override fun getUrl(): String {
        return buildCacheControlHeader(getStaleAfterSeconds())
    }

    override fun fetchFromNetwork(cacheControl: String): Observable<Result<List<ContractSummary>>> {
        val customerIdOrDefault = authModel.getCustomerIdOrDefault()

        return marsService.contracts(customerIdOrDefault, cacheControl)
    }

    override fun handleError(e: Throwable) {
        Timber.e(e, "contracts service call failed!")
    }

    override fun onResult(result: Result<List<ContractSummary>>) {
        with(result.response()) {

            // A null response, which Retrofit's Result gives on a transport error, or a non-2xx
            // status skips both the tracking and the empty-list check.
            if (this != null && this.isSuccessful) {

                // Counts contracts whose productState is in ContractCategory.activeStatuses, and a
                // null body counts as 0. For example, three summaries with two in active states
                // set ACTIVE_CONTRACTS to 2.
                val activeContractCount = this
                    .body()?.filter { ContractCategory.activeStatuses.contains(it.productState) }?.size
                    ?: 0

                viewAndEventTracking.setUserProperty(UserProperties.ACTIVE_CONTRACTS, activeContractCount)

                val body = this.body()

                // A successful response with a null or empty body ends the session: the user is
                // logged out and sent to login.
                if (body == null || body.isEmpty()) {
                    refreshCustomerAfterUpdate()
                }
            }
        }
    }

    private fun refreshCustomerAfterUpdate() {
        // openLogin runs only inside the subscribe callback, that is, after logout signals.
        authModel.logout()
            .subscribe {
                authModel.openLogin()
            }
    }

    /**
     * Yields an empty list when the result, its response or the body is null.
     */
    internal fun extractContracts(result: ResultWithMetadata<List<ContractSummary>>?): List<ContractSummary> {
        return result?.response?.body() ?: emptyList()
    }

    // Entry points for the update callbacks, which are declared outside this class.
    internal fun handleContractsResult(result: Result<List<ContractSummary>>): ResultWithMetadata<List<ContractSummary>>? {
        return handleResult(result)
    }

    internal fun reportError(e: Throwable) {
        handleError(e)
    }

    /**
     * Emits the stored contract summaries on subscribe and after each update; null results are
     * left out.
     */
    fun getContractSummaries(): Observable<ResultWithMetadata<List<ContractSummary>>> {
        // The filter drops null entries, so the !! after it cannot fail.
        return getDataAsObservable().filter { it != null }.map { it!! }
    }

    /**
     * Fetches the contracts on each subscription, stores the result and emits it.
     */
    fun observeContractSummaries(): Observable<ResultWithMetadata<List<ContractSummary>>> {
        // Each wrapper gets this model assigned before use because its contractModel is lateinit.
        // Results that handleContractsResult returns as null are filtered out before the !!.
        return fetchFromNetwork(getUrl())
            .map(ContractModelHandleContractsResult<Any, Any>().also { it.contractModel = this })
            .filter { it != null }
            .map { it!! }
    }

    /**
     * Fetches the contracts and stores them; errors are logged and the Completable always
     * completes.
     */
    fun refreshContracts(): Completable {
        // Order matters here. subscribeOn moves the request to the io scheduler, and doOnError
        // logs the error before onErrorComplete swallows it. Only the completion signal is
        // delivered on the main thread.
        return fetchFromNetwork(getUrl())
            .subscribeOn(Schedulers.io())
            .map(ContractModelHandleContractsResult<Any, Any>().also { it.contractModel = this })
            .map(ContractModelExtractContracts<Any, Any>().also { it.contractModel = this })
            .doOnError(ContractModelReportError<Any>().also { it.contractModel = this })
            .toCompletable()
            .onErrorComplete()
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun clearContractCache() {
        wipeDataModel.clearHttpCache("/contracts")
    }

    val contract: Contract?
        get() = customerModel.getContract()

    fun observeContract(): Observable<Contract> {
        return customerModel.contractObservable
    }

    fun observeLegitimationStatus(): Observable<Result<LegitimationStatus>> {
        // The request runs on the io scheduler and the result is delivered on the main thread.
        // Validation inside map turns a failed result into an error on the stream.
        return marsService.getLegitimationStatus(authModel.customerId)
            .map { legitimationResult ->
                validateLegitimationResult(legitimationResult)
                legitimationResult
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun validateLegitimationResult(legitimationResult: Result<LegitimationStatus>): Result<LegitimationStatus> {

        val response = legitimationResult.response()
        // A transport error is rethrown as it is; otherwise the response is taken as non-null.
        // Only a 400 whose error body converts becomes the error from toMarsError. For example, a
        // 500, or a 400 with no convertible body, becomes an HttpException.
        if (legitimationResult.isError) {
            throw legitimationResult.error()!!
        } else if (!response!!.isSuccessful) {
            val parsedError = response.errorBody()?.let {
                errorConverter.convert(it)
            }
            if (parsedError != null && response.code() == 400) {
                throw parsedError.toMarsError()
            } else {
                throw HttpException(response)
            }
        } else {
            return legitimationResult
        }
    }

    /**
     * Zero seconds, the value getUrl turns into the Cache-Control header.
     */
    override fun getStaleAfterSeconds(): Int {
        return 0
    }
}
