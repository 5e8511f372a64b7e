/*
 * Turns the opt-in flag, the remote-config flag and the privacy policy value into a tracking
 * decision and applies it to the Tealium tracker. Tracking is on only when both flags are known
 * and true, off when both are known and either is false, and undecided when either is null.
 * Enabling creates or reuses the Tealium instance, writes a new device id, page type and user id,
 * replays pending events, then grants consent. Disabling clears the device id, the queue and the
 * user keys, and revokes consent on an existing instance. Every outcome ends by writing the
 * privacy policy value.
 */
package de.talvovio.meincongstar.core.tracking

import com.tealium.collectdispatcher.CollectDispatcher
import com.tealium.core.Environment
import com.tealium.core.Tealium
import com.tealium.core.TealiumConfig
import com.tealium.core.consent.ConsentPolicy
import kotlin.random.Random
import obfuscated.AnalyticsConfig
import obfuscated.AppFlavor
import obfuscated.BuildSettings
import obfuscated.DataStoreBridgeContext
import rx.android.schedulers.AndroidSchedulers
import unnamed.toObservable
import rx.Emitter

class TrackingTrackingStateHandler(
    private val receiver: Tracking
) : (Boolean?, Boolean?, String) -> Unit {
    override fun invoke(
        trackingOptIn: Boolean?,
        remoteConfigTrackingEnabled: Boolean?,
        privacyPolicyVersion: String
    ) {
        // Example: opt-in true and remote null give null; true and false give false; both true
        // give true.
        val trackingEnabled = if (trackingOptIn != null && remoteConfigTrackingEnabled != null) {
            trackingOptIn && remoteConfigTrackingEnabled
        } else {
            null
        }
        // Recorded on Tracking before any branch runs, null included.
        receiver.trackingEnabled = trackingEnabled

        val pendingQueue = receiver.pendingEvents
        val localTealiumTracker = receiver.tealiumTracker

        if (trackingEnabled == true) {
            // Create the Tealium instance on first use
            if (localTealiumTracker.tealiumInstance == null) {
                val provider = localTealiumTracker.tealiumProvider
                // The provider may already hold an instance from an earlier call; it is reused
                // instead of calling Tealium.create again.
                var instance = provider.instance
                if (instance == null) {
                    // Debug builds use the DEV environment, all others PROD.
                    val environment = if (BuildSettings.get().debug) Environment.DEV else Environment.PROD
                    // Account name and data source id both follow the app flavor; any other flavor
                    // throws before an instance is created.
                    val accountName = when {
                        AppFlavor.isFlavorAlpha() -> "alphatel-app"
                        AppFlavor.isFlavorBeta() -> "betatel-app"
                        AppFlavor.isFlavorGamma() -> "gammatel-app"
                        else -> throw IllegalArgumentException("Flavor must be alphatel, betatel or gammatel")
                    }
                    val dataSourceId = when {
                        AppFlavor.isFlavorAlpha() -> "DATA_SOURCE_ID_ALPHATEL"
                        AppFlavor.isFlavorBeta() -> "DATA_SOURCE_ID_BETATEL"
                        AppFlavor.isFlavorGamma() -> "DATA_SOURCE_ID_GAMMATEL"
                        else -> throw IllegalArgumentException("Flavor must be alphatel, betatel or gammatel")
                    }
                    val config = TealiumConfig(
                        provider.application,
                        accountName,
                        environment,
                        dataSourceId,
                        mutableSetOf(CollectDispatcher),
                        LinkedHashSet()
                    )
                    // Consent follows the GDPR policy, while the consent status itself is set only
                    // at the end of this branch, after the queue is flushed.
                    config.options.put("consent_manager_policy", ConsentPolicy.GDPR)
                    config.extraFeatureEnabled = false
                    instance = Tealium.create("tealium_instance", config)
                    // Cached on the provider so the null check above finds it on later calls.
                    provider.instance = instance
                    // Cancels any earlier trace-id subscription, so only the new instance's
                    // subscription stays stored.
                    provider.traceIdSubscription?.unsubscribe()
                    // Keep the trace id of the new instance in sync with the stored one
                    val traceIdCallback = TealiumProviderCreateTealiumCallback(instance)
                    // Stored trace ids are observed on the main thread; each is applied to the new
                    // instance, or removed when null or blank.
                    provider.traceIdSubscription = provider.systemDataStore.trackingTraceId
                        .toObservable(DataStoreBridgeContext, Emitter.BackpressureMode.BUFFER)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { traceIdCallback(it) }
                }
                // Reached on both paths, so the tracker ends up holding the provider's instance.
                localTealiumTracker.tealiumInstance = instance
            }

            // Tracking id: "8", epoch seconds, then a random 8-digit number
            val epochSecond = localTealiumTracker.clock.instant().epochSecond
            // The random part is drawn from 0 to 99999999 and zero-padded to 8 digits. Epoch 1000
            // and draw 42 give "8100000000042".
            val randomPart = "%08d".format(Random.nextInt(0, 100_000_000))
            // A new id is made on every enabling call and replaces the previous one; a 10-digit
            // epoch gives a 19-character id.
            val trackingId = "8" + epochSecond.toString() + randomPart
            // Persisted in the system data store and also written to the data layer as wt_eid.
            localTealiumTracker.systemDataStore.trackingDeviceId.value = trackingId
            receiver.setDataLayerValue(
                value = trackingId,
                key = "wt_eid",
                sendEvent = true
            )

            // Unlike the creation checks above, an unknown flavor fails here through error, an
            // IllegalStateException.
            val pageType = when {
                AppFlavor.isFlavorAlpha() -> "alphatel-portal"
                AppFlavor.isFlavorBeta() -> "betatel-portal"
                AppFlavor.isFlavorGamma() -> "gammatel-portal"
                else -> error("Unknown flavor!")

            }
            receiver.setDataLayerValue(
                value = pageType,
                key = "page_type",
                sendEvent = true
            )

            // Reads only the customer's current value; when none is loaded, user_id is left unset
            // here.
            receiver.customerRepository.customerFlow()
                .value
                ?.also {
                    receiver.setDataLayerValue(
                        value = it.tealiumUserId,
                        key = "user_id",
                        sendEvent = true
                    )
                }

            // Flush pending queue
            while (pendingQueue.isEmpty().not()) {
                // Drains pendingEvents in poll order, replaying events, views and extra data-layer
                // values on the tracker; any other entry, null included, is dropped.
                when (val event = pendingQueue.poll()) {
                    is Tracking.TrackingEvent.Event -> {
                        localTealiumTracker.trackEvent(
                            eventId = event.name,
                            map = event.params
                        )
                    }
                    is Tracking.TrackingEvent.ViewEvent -> {
                        localTealiumTracker.trackView(
                            viewId = event.name,
                            map = event.params
                        )
                    }
                    is Tracking.TrackingEvent.ExtraProperty -> {
                        // Extra properties are written through TealiumTrackerSetValueCallback,
                        // which sanitizes the value first.
                        localTealiumTracker.runWithTealium(
                            TealiumTrackerSetValueCallback(
                                tracker = localTealiumTracker,
                                value = event.value,
                                name = event.name
                            )
                        )
                    }
                    else -> Unit
                }
            }

            // Passes the customer number after the flush; nothing happens when no customer is
            // loaded.
            receiver.customerRepository.customerFlow()
                .value
                ?.let {
                    receiver.setCrashlyticsUserId(
                        userId = it.number
                    )
                }
            // Consent is granted last, after every data-layer value and replayed event has been
            // handed to the tracker.
            localTealiumTracker.runWithTealium(
                TealiumTrackerTrackingEnabledCallback(
                    value = true
                )
            )
        } else if (trackingEnabled == false) {
            // Disabling wipes the stored device id and drops queued events, so nothing queued
            // before it is replayed by a later enable.
            localTealiumTracker.systemDataStore.trackingDeviceId.value = null
            pendingQueue.clear()
            // Removes wt_eid and user_id by passing null, with sendEvent false, unlike the
            // enabling branch.
            receiver.setDataLayerValue(
                value = null,
                key = "wt_eid",
                sendEvent = false
            )
            receiver.setDataLayerValue(
                value = null,
                key = "user_id",
                sendEvent = false
            )
            // Consent is revoked only on an existing instance; disabling never creates one.
            if (localTealiumTracker.tealiumInstance != null) {
                localTealiumTracker.runWithTealium(
                    TealiumTrackerTrackingEnabledCallback(
                        value = false
                    )
                )
            }
        }

        // Runs after every branch, the undecided case included, and passes the privacy policy
        // value as user_crm_id with sendEvent true.
        receiver.setDataLayerValue(
            value = privacyPolicyVersion,
            key = "user_crm_id",
            sendEvent = true
        )
    }
}
