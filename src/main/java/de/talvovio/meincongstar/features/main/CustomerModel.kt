/*
 * Loads the customer's data from the remote service, passes each usable response to
 * loadDataProcessor for caching, and exposes the stored contract, customer, bank account, service
 * and options as blocking getters or Rx observables. Every load path ends in createLoadObservable
 * and handleLoadResponse. handleLoadResponse reports to the subscriber and, for most outcomes,
 * pushes true or false to loadSuccessSubject. A force-load flag in systemDataStore is shared
 * across calls. It is set by setUseCache or forceLoad and cleared only after a response that came
 * from the network. The valid option group types are the group types that appear both in the
 * option group contents and in the available or booked options.
 */
package de.talvovio.meincongstar.features.main

import de.talvovio.meincongstar.features.bankaccount.BankAccountDao
import de.talvovio.meincongstar.features.contracts.ContractDao
import de.talvovio.meincongstar.features.contracts.mars.ContractSummary
import de.talvovio.meincongstar.features.helpandservice.service.ServiceDao
import de.talvovio.meincongstar.features.main.mars.LoadRequest
import de.talvovio.meincongstar.features.main.mars.LoadResponse
import de.talvovio.meincongstar.features.oauth.NoRequiredTokenPresentException
import de.talvovio.meincongstar.features.options.AvailableOptionDao
import de.talvovio.meincongstar.features.options.BookedOptionDao
import de.talvovio.meincongstar.features.options.InfoTextContentDao
import de.talvovio.meincongstar.features.options.OptionDao
import de.talvovio.meincongstar.features.options.OptionGroupContentDao
import de.talvovio.meincongstar.features.options.mars.OptionGroupType
import de.talvovio.meincongstar.features.options.mars.OptionHolder
import de.talvovio.meincongstar.features.options.mars.OptionStatusGroup
import de.talvovio.meincongstar.features.options.mars.OptionSubGroupType
import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.SystemDataStore
import de.talvovio.meincongstar.shared.database.AvailableOption
import de.talvovio.meincongstar.shared.database.BankAccount
import de.talvovio.meincongstar.shared.database.BookedOption
import de.talvovio.meincongstar.shared.database.Contract
import de.talvovio.meincongstar.shared.database.Customer
import de.talvovio.meincongstar.shared.database.InfoTextContent
import de.talvovio.meincongstar.shared.database.Option
import de.talvovio.meincongstar.shared.database.OptionGroupContent
import de.talvovio.meincongstar.shared.database.Service
import de.talvovio.meincongstar.shared.network.DateHeaderBuilder
import de.talvovio.meincongstar.shared.network.MarsService
import de.talvovio.meincongstar.shared.network.buildCacheControlHeader
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.util.ListUtility

import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.adapter.rxjava.Result

import rx.Completable
import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

import timber.log.Timber

@ApplicationScope
@Singleton
class CustomerModel @Inject constructor(
    private val marsService: MarsService,
    private val contractDao: ContractDao,
    private val availableOptionDao: AvailableOptionDao,
    private val bookedOptionDao: BookedOptionDao,
    private val optionDao: OptionDao,
    private val serviceDao: ServiceDao,
    private val customerDao: CustomerDao,
    private val bankAccountDao: BankAccountDao,
    private val optionGroupContentDao: OptionGroupContentDao,
    private val infoTextContentDao: InfoTextContentDao,
    private val viewAndEventTracking: ViewAndEventTracking,
    private val loadDataProcessor: LoadDataProcessor,
    private val systemDataStore: SystemDataStore
) {
    /**
     * A hot subject, so only current subscribers see each outcome. It gets true only for a
     * successful body that came from the network. A success served purely from cache gives false,
     * and the 504 no-cache case sends nothing.
     */
    private val loadSuccessSubject = PublishSubject.create<Boolean>()

    // filter out possible null values in any observable
    private fun <T : Any> Observable<T?>.filterNullValues(): Observable<T> {
        // The map's !! cannot throw because the filter has already dropped the nulls.
        return this.filter { it != null }.map { it!! }
    }

    @JvmOverloads
    fun loadWithCacheAge(immediateCacheAge: Int = 60 * 60): Completable {
        // The force flag overrides any requested age with 0. Because only a network response
        // clears it, a forceLoad that fails makes a later loadWithCacheAge(3600) still run with 0.
        return if (systemDataStore.getForceLoadRequest()) {
            loadInternal2(immediateCacheAge = 0)
        } else {
            loadInternal2(immediateCacheAge)
        }
    }

    fun forceLoad(): Completable {
        // The flag is raised before loading, so it survives if this load fails and keeps later
        // loads forced.
        setUseCache(true)
        return loadInternal2(immediateCacheAge = 0)
    }

    /**
     * subscribeOn(io) moves both the request and handleLoadResponse off the caller's thread.
     * Failures are logged and tracked through logLoadError.
     */
    private fun loadInternal2(immediateCacheAge: Int): Completable {
        return loadCustomerData(
            buildCacheControlHeader(immediateCacheAge),
            { logLoadError(it) }
        )
            .subscribeOn(Schedulers.io())
    }

    private fun logLoadError(error: Throwable?) {
        // Falls back to a generic LoadError so that logging and tracking always receive a
        // Throwable.
        val throwable = error ?: LoadError("Unknown load error")
        Timber.w(throwable, "could not get load data")
        viewAndEventTracking.trackEventWithValue(TrackedEvents.loadFailed, throwable)
    }

    fun setUseCache(force: Boolean) {
        // Passing true forces the next loads to use cache age 0 until a network response arrives.
        systemDataStore.setForceLoadRequest(force)
    }

    private fun loadCustomerData(
        cacheControlHeader: String, onError: ((Throwable) -> Unit)?
    ): Completable {
        // Each Result becomes a one-shot observable driven by handleLoadResponse. toCompletable
        // discards the emitted true and keeps only completion or error.
        return marsService.loadCustomer(cacheControlHeader)
            .flatMap { result -> createLoadObservable(result) }
            .doOnError(onError)
            .toCompletable()
    }

    private fun optionGroupContentsObservable(): Observable<List<OptionGroupContent>> {
        // A null list from the DAO becomes an empty list.
        return optionGroupContentDao.list().map { it.orEmpty().filterNotNull() }
    }

    private fun collectOptionGroupTypes(): List<OptionGroupType> {
        // Both DAOs are read blocking. Entries without an option or a group type are dropped, and
        // duplicates are kept.
        return (availableOptionDao.listBlocking().filterNotNull() + bookedOptionDao.listBlocking().filterNotNull()).filter {
            it.option?.groupType != null
        }.map {
            it.option!!.groupType!!
        }
    }

    private fun intersectGroupTypes(
        optionGroupContent: List<OptionGroupContent>,
        optionGroupTypes: List<OptionGroupType>
    ): List<OptionGroupType> {
        // Keeps the order of optionGroupContent and requires every content to have a groupType,
        // otherwise the !! throws. For example, contents [A, B, C] and types [C, A] give [A, C].
        return optionGroupContent.map { it.groupType!! }
            .filter { optionGroupTypes.contains(it) }
    }

    private fun optionGroupTypesFromOptionsObservable(): Observable<List<OptionGroupType>> {
        // combineLatest emits nothing until both option streams have emitted once. After that,
        // distinctUntilChanged suppresses equal lists.
        return Observable.combineLatest(
            getAvailableOptionsObservable(),
            getBookedOptionsObservable(),
        ) { avail, booked ->
            (avail + booked)
                .filter { it.option?.groupType != null }
                .map { it.option!!.groupType!! }
        }
            .distinctUntilChanged()
    }

    private fun handleLoadResponse(result: Result<LoadResponse>, observer: Subscriber<in Boolean>) {
        if (result.isError) {
            // A transport failure with no HTTP response is wrapped with its cause.
            observer.onError(LoadError("Load response failed.", result.error()))
            loadSuccessSubject.onNext(false)
            return
        }
        val response = result.response()!!
        if (!response.isSuccessful) {
            // OkHttp answers an only-if-cached request that has no cache entry with 504. That case
            // maps to NoCachedResponseAvailableError, which logCacheError treats as expected, and
            // loadSuccessSubject is not notified.
            if (response.code() == 504) {
                observer.onError(
                    NoCachedResponseAvailableError()
                )
                return
            }
            observer.onError(
                LoadError(
                    String.format(
                        Locale.US,
                        "Load response failed: %s, code: %d",
                        response.message(),
                        response.code()
                    )
                )
            )
            loadSuccessSubject.onNext(false)
            return
        }
        // networkResponse is null when OkHttp served the response purely from its cache. It is
        // non-null when the network was contacted.
        val networkResponse = response.raw().networkResponse
        val yieldedResponse: Boolean = networkResponse != null
        // Once there is a response from the network, set the flag to false.
        if (yieldedResponse) {
            // The flag is cleared before the body check, so a network reply with an empty body
            // also ends the forced mode.
            systemDataStore.setForceLoadRequest(false)
        }

        val loadResponse = response
        val loadResponseBody = loadResponse.body()

        if (loadResponseBody != null) {
            val loadedContract = loadResponseBody.contract
            // The display phone number is derived from msisdn. A null msisdn leaves phoneNumber
            // null.
            loadedContract?.phoneNumber = loadedContract?.msisdn?.toFormattedPhoneNumberString()

            // The server's Date header serves as the current time for caching. The safe call
            // passes null on if it cannot be parsed.
            val nowDate = DateHeaderBuilder.parseDateHeader(loadResponse.headers())?.toLocalDateTime()
            loadDataProcessor.cacheLoadResponse(loadResponseBody, nowDate)

            // Emitting yieldedResponse rather than true lets listeners tell a fresh load from a
            // cached replay.
            loadSuccessSubject.onNext(yieldedResponse)
            observer.onNext(true)
            observer.onCompleted()
        } else {
            observer.onError(LoadError("Load response has no body."))
            loadSuccessSubject.onNext(false)
        }
    }

    private fun createLoadObservable(result: Result<LoadResponse>): Observable<Boolean> {
        // handleLoadResponse runs once per subscription. It must end in onError, or in onNext
        // followed by onCompleted, so that the Completable terminates.
        return Observable.create<Boolean> { onSubscription ->
            handleLoadResponse(
                result,
                onSubscription
            )
        }
    }

    /**
     * maxStale = Integer.MAX_VALUE with onlyIfCached accepts any cached response regardless of age
     * and never uses the network. A cached success therefore leaves the force flag set and emits
     * false. No subscribeOn is applied here, so the work runs on the subscriber's thread.
     */
    fun initDaoFromHttpCache(): Completable {
        return loadCustomerData(
            buildCacheControlHeader(
                maxStale = Integer.MAX_VALUE,
                onlyIfCached = true
            )
        ) {
            logCacheError(it)
        }
    }

    private fun logCacheError(it: Throwable) {
        // The no-cache case is only debug-logged. A missing token, detected through the error's
        // cause, and all other failures are logged as errors.
        if (it is NoCachedResponseAvailableError) {
            Timber.d(
                it,
                "HTTP cache did not contain a load response just yet, this is expected when the user is logged out."
            )
        } else if (it.cause is NoRequiredTokenPresentException) {
            Timber.e(
                it.cause,
                "Prevented to call load without required token."
            )
        } else {
            Timber.e(
                it,
                "could not get load data from HTTP cache!"
            )
        }
    }

    fun changeContract(contractItem: ContractSummary): Completable {
        // A contract without an msisdn fails immediately, without a request.
        val msisdn = contractItem.msisdn ?: return Completable.error(
            IllegalArgumentException("MSISDN must not be null!")
        )

        // Sends no cache header and reuses the same response handling, so a successful switch
        // caches the returned data like a normal load.
        return marsService.changeAndGetCustomer(LoadRequest(msisdn))
            .subscribeOn(Schedulers.io())
            .flatMap { createLoadObservable(it) }
            .doOnError { logLoadError(it) }
            .toCompletable()
    }

    fun getActiveBookedOptionsObservable(): Observable<List<BookedOption>> {
        // Keeps only booked options whose status belongs to the ACTIVE group.
        return getBookedOptionsObservable().map { options ->
            options.filter { it.status.group === OptionStatusGroup.ACTIVE }
        }
    }

    fun getAvailableOptions(type: OptionGroupType?): List<AvailableOption> {
        return availableOptionDao.listBlocking().filterNotNull().filter {
            // A null type matches every option.
            val sanitizedType = type ?: return@filter true
            getOptionGroupType(it) == sanitizedType
        }
    }

    fun findAvailableOption(option: Option): AvailableOption? {
        // Returns the first entry whose option equals the argument, or null if none does.
        return availableOptionDao.listBlocking().filterNotNull().firstOrNull { it.option == option }
    }

    fun getAvailableOptionsObservable(): Observable<List<AvailableOption>> {
        return availableOptionDao.list().map { it.orEmpty().filterNotNull() }
    }

    fun getAvailableOptionsByGroupTypeObservable(type: OptionGroupType?): Observable<List<AvailableOption>> {
        return getAvailableOptionsObservable().map {
            it.filter {
                val subType = type
                    ?: return@filter true
                getOptionGroupType(it) === subType
            }
        }
    }

    val bankAccountObservable: Observable<BankAccount> get() {
        return bankAccountDao.singleItem()
    }

    fun getBankAccount(): BankAccount? {
        return bankAccountDao.singleItemBlocking()
    }

    fun getBookedOptionObservable(optionId: Int): Observable<BookedOption> {
        // Null emissions are dropped, so the stream stays silent until the option exists.
        return bookedOptionDao.findByOptionId(optionId).filterNullValues()
    }

    fun getBookedOptions(type: OptionGroupType?): List<BookedOption> {
        // Unlike the observable variant, this compares group types with == instead of ===.
        return bookedOptionDao.listBlocking().filterNotNull().filter {
            val sanitizedType = type ?: return@filter true
            it.option?.groupType == sanitizedType
        }
    }

    fun getBookedOptionsObservable(): Observable<List<BookedOption>> {
        return getBookedOptionsObservableByGroupType(null)
    }

    fun getBookedOptionsObservableByGroupType(type: OptionGroupType?): Observable<List<BookedOption>> {
        return bookedOptionDao.list().map {
            it.orEmpty().filterNotNull().filter {
                val groupType = type
                    ?: return@filter true
                it.option?.groupType === groupType
            }
        }
    }

    fun getContract(): Contract? {
        return contractDao.singleItemBlocking()
    }

    val contractObservable: Observable<Contract> get() {
        return contractDao.singleItem().filterNullValues()
    }

    val customerObservable: Observable<Customer> get() {
        return customerDao.singleItem().filterNullValues()
    }

    fun getCustomer(): Customer? {
        return customerDao.singleItemBlocking()
    }

    fun getOptionGroupType(optionHolder: OptionHolder): OptionGroupType? {
        return optionHolder.option?.groupType
    }

    fun getOptionById(id: String?): Option? {
        // ListUtility.findFirst applies the predicate, so a null id matches options whose id is
        // null.
        return ListUtility.findFirst(optionDao.listBlocking().filterNotNull()) { it.id == id }
    }

    val optionCount: Observable<Int> get() {
        // Counts the raw list without removing nulls. A null list counts as 0.
        return optionDao.list().map {
            it.orEmpty().size
        }
    }

    fun getOptionGroupContent(type: OptionGroupType): OptionGroupContent {
        return optionGroupContentDao.findByGroupType(type)
    }

    fun getInfoTextContent(
        type: OptionGroupType,
        subGroup: OptionSubGroupType
    ): InfoTextContent? {
        // Only the first entry matching both group and subgroup is returned.
        return infoTextContentDao.listBlocking().filterNotNull().firstOrNull() {
            it.groupType == type && it.subGroupType == subGroup
        }
    }

    fun getLoadSuccessObservable(): Observable<Boolean> {
        return loadSuccessSubject
    }

    fun getOptionsByGroupType(type: OptionGroupType?): List<Option> {
        // A null type returns every option, read blocking.
        return optionDao.listBlocking().filterNotNull().filter {
            val sanitizedType = type ?: return@filter true
            it.groupType == sanitizedType
        }
    }

    fun getService(): Service? {
        return serviceDao.singleItemBlocking()
    }

    val serviceObservable: Observable<Service> get() {
        return serviceDao.singleItem().filterNullValues()
    }

    fun getValidOptionGroupTypes(): LinkedHashSet<OptionGroupType> {
        // The LinkedHashSet removes duplicates and keeps the content order. For example, [A, B, A]
        // becomes {A, B}.
        return LinkedHashSet(
            intersectGroupTypes(
                optionGroupContentDao.listBlocking().filterNotNull(),
                collectOptionGroupTypes()
            )
        )
    }

    val validOptionGroupTypesObservable: Observable<LinkedHashSet<OptionGroupType>> get() {
        // Recomputes whenever the contents or either option stream changes. It emits a new set
        // only when the intersection differs, and observeOn(io) delivers results on the io
        // scheduler.
        return Observable.combineLatest(
            optionGroupContentsObservable(),
            optionGroupTypesFromOptionsObservable(),
        ) { groups, types -> intersectGroupTypes(groups, types) }
            .distinctUntilChanged()
            .map { LinkedHashSet(it) }
            .observeOn(Schedulers.io())
    }

    fun getValidOptionGroupContents(): Observable<List<OptionGroupContent>> {
        return validOptionGroupTypesObservable
            .map { optionGroupTypes ->
                optionGroupTypes.mapNotNull {
                    // Issues one DAO lookup per valid type on each emission. mapNotNull drops
                    // lookups that return null.
                    optionGroupContentDao.findByGroupType(it)
                }
            }
    }

    companion object

}
