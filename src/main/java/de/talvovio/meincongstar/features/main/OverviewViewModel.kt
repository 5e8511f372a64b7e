/*
 * Exposes whether SMS and telephony contingents are limited for the current contract and, on
 * button clicks, tracks an event and places the matching USSD call through RequestPermissionsUtil.
 * The init block subscribes to the contract once and writes both flags on the main thread. The
 * button visibility aliases return those same flag fields. onCleared ends the subscription.
 */
package de.talvovio.meincongstar.features.main

import android.app.Activity
import android.content.Context

import androidx.lifecycle.ViewModel

import de.talvovio.meincongstar.features.contracts.ContractModel
import javax.inject.Inject
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.util.BindableField
import de.talvovio.meincongstar.shared.util.RequestPermissionsUtil

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class OverviewViewModel @Inject constructor(
    contractModel: ContractModel,
    private val tracking: ViewAndEventTracking,
    private val permissions: RequestPermissionsUtil
) : ViewModel() {

    val smsAvailable = BindableField(false)
    val telephonyAvailable = BindableField(false)
    val showPrimaryButton get() = smsAvailable
    val showSecondaryButton get() = telephonyAvailable

    private var subscription: Subscription? = null

    init {
        // If observeContract returns null, nothing is subscribed and both flags stay false. Stream
        // errors are swallowed, leaving the last values in place.
        contractModel.observeContract()?.apply {
            subscription = subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ contract ->
                        smsAvailable.setValue(contract.limitedContingents?.sms ?: false)
                        telephonyAvailable.setValue(contract.limitedContingents?.telephony ?: false)
                    }, { })
        }
    }

    fun callSmsUssd(context: Context) {
        // The call and its tracking event happen only when the flag is true and the context is an
        // Activity; any other context does nothing.
        if (smsAvailable.getValue() == true) {
            if (context is Activity) {
                tracking.trackEvent(TrackedEvents.tapCallSmsUssdCode)
                permissions.callPhone(context, 1, "*100*4")
            }
        }
    }

    fun callTelephonyUssd(context: Context) {
        if (telephonyAvailable.getValue() == true) {
            if (context is Activity) {
                tracking.trackEvent(TrackedEvents.tapCallTelephonyUssdCode)
                permissions.callPhone(context, 3, "*100*3")
            }
        }
    }

    fun onPrimaryButtonClick(context: Context) = callSmsUssd(context)

    fun onSecondaryButtonClick(context: Context) = callTelephonyUssd(context)

    override fun onCleared() {
        subscription?.unsubscribe()
        super.onCleared()
    }
}
