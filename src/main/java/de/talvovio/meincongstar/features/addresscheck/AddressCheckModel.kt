package de.talvovio.meincongstar.features.addresscheck

import de.talvovio.meincongstar.features.addresscheck.mars.AddressCheckRequest
import de.talvovio.meincongstar.features.addresscheck.mars.AddressCheckResponse
import de.talvovio.meincongstar.features.addresscheck.mars.AddressProposal
import de.talvovio.meincongstar.features.addresscheck.mars.ValidatedAddress
import de.talvovio.meincongstar.shared.model.Address
import de.talvovio.meincongstar.shared.network.MarsService
import de.talvovio.meincongstar.shared.tracking.TrackedEvents.matchingAddressCount
import de.talvovio.meincongstar.shared.tracking.TrackedEvents.notValidatedAddress
import de.talvovio.meincongstar.shared.tracking.TrackedEvents.perfectAddressMatch
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AddressCheckModel @Inject constructor(
    private val marsService: MarsService,
    private val viewAndEventTracking: ViewAndEventTracking
) {

    /**
     * Performs the address check for the given [addressToCheck] and tracks its outcome.
     *
     * The callback provides 3 values. The first value is the validated address. It is only non
     * null if a perfect match has been found. The second value is a list of proposals of addresses
     * that are the closest addresses to the given [addressToCheck]. It is only filled if no perfect
     * match has been found. The third value is a non-null [Throwable] if the check failed.
     */
    fun checkAddress(addressToCheck: Address, handleResult: (perfectMatch: Address?, addressProposals: List<AddressProposal>, e: Throwable?) -> Unit) {
        performAddressCheck(addressToCheck) { perfectMatch: Address?, addressProposals: List<AddressProposal>, e: Throwable? ->
            if (e != null) {
                viewAndEventTracking.trackEvent(notValidatedAddress)
            }

            // The three events are independent. After an error only NOT_VALIDATED_ADDRESS fires,
            // because the proposals are empty and the match is null.
            if (addressProposals.isNotEmpty()) {
                viewAndEventTracking.trackEventWithValue(matchingAddressCount, addressProposals.size)
            }

            if (perfectMatch != null) {
                viewAndEventTracking.trackEvent(perfectAddressMatch)
            }

            handleResult(perfectMatch, addressProposals, e)
        }
    }

    /**
     * Returns the proposal as a validated address if it is the only one and its matching quality
     * is 100%, otherwise null.
     */
    fun findPerfectMatch(result: List<AddressProposal>): Address? {
        // For example, two proposals both at 1f give null, and a single proposal at 0.99f also
        // gives null.
        val isPerfectMatch = result.size == 1 && result[0].matchingQuality == 1f
        return if (isPerfectMatch) {
            ValidatedAddress(result[0], true)
        } else {
            null
        }
    }

    fun performAddressCheck(addressToCheck: Address, handleResult: (perfectMatch: Address?, addressProposals: List<AddressProposal>, e: Throwable?) -> Unit) {
        // Declared before assignment so both callbacks can refer to it. The safe call skips
        // unsubscribing if a result arrives before the assignment completes.
        var subscription: Subscription? = null
        subscription = marsService.checkAddress(AddressCheckRequest(addressToCheck))
            .subscribeOn(Schedulers.io())
            .map {
                // Transport failures are rethrown so they reach the error callback, not the
                // success path.
                if (it.isError) throw it.error()!!

                if (!it.response()!!.isSuccessful) {
                    throw Throwable("Failed to get address proposals from mars.")
                }

                // A successful response with no body becomes a default AddressCheckResponse
                // instead of an error.
                it.response()!!.body() ?: AddressCheckResponse()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    subscription?.unsubscribe()
                    val perfectMatch = findPerfectMatch(it.addressProposals)
                    // On success only one of the two is filled: either a perfect match or the
                    // proposals.
                    handleResult(perfectMatch, if (perfectMatch == null) it.addressProposals else listOf(), null)
                },
                {
                    subscription?.unsubscribe()
                    handleResult(null, listOf(), it)
                }
            )
    }
}
