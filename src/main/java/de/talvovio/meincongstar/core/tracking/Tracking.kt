package de.talvovio.meincongstar.core.tracking

import android.os.Parcelable
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.core.models.optin.OptInRepository
import de.talvovio.meincongstar.core.util.RemoteConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import obfuscated.AppLogger
import obfuscated.ApplicationScope
import obfuscated.Clock
import obfuscated.FirebaseCrashlyticsWrapper
import javax.inject.Inject
import obfuscated.Injectable
import javax.inject.Singleton
import obfuscated.StringHasher
import rx.subscriptions.CompositeSubscription
import rx.android.schedulers.AndroidSchedulers
import obfuscated.UrlHelper
import obfuscated.pageContentGroupParams
import rx.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue

@Injectable
@Singleton
class Tracking @Inject constructor(
    internal val optInRepository: OptInRepository,
    private val remoteConfig: RemoteConfig,
    internal val tealiumTracker: TealiumTracker,
    private val clock: Clock,
    internal val customerRepository: CustomerRepository,
    private val stringHasher: StringHasher,
    private val firebaseCrashlyticsWrapper: FirebaseCrashlyticsWrapper
) {

    /**
     * Null when it's not yet known whether it is enabled or not
     */
    internal var trackingEnabled: Boolean? = null

    /**
     * Contains all data layer properties
     */
    private val extraProperties = mutableMapOf<String, Any>()

    /** The data layer properties set so far (e.g. "contract_category"). */
    fun getExtraProperties(): Map<String, Any> = extraProperties

    /**
     * Contains all events that should be tracked once tracking turns out to be enabled
     */
    internal val pendingEvents = ConcurrentLinkedQueue<TrackingEvent>()

    private val subscriptions = CompositeSubscription()

    private val currentTealiumDeviceId
        get() = tealiumTracker.systemDataStore.trackingDeviceId.value

    /**
     * Appends the Tealium device ID and a timestamp to the url when tracking is enabled
     */
    fun appendTrackingId(url: String): String {
        val deviceId = currentTealiumDeviceId
        // The id and timestamp are appended only when tracking is known to be enabled. A null
        // device id returns the url unchanged.
        if (trackingEnabled == true) {
            val wtPrefix =
                "wt_eid=$deviceId&wt_t=${clock.currentTimeMillis()}"

            if (deviceId == null) {
                AppLogger.error("tealiumDeviceId is null although tracking is enabled")
                return url
            }
            return UrlHelper.tryAppend(url, wtPrefix)
        }
        return url
    }

    fun subscribe() {
        // Clearing first keeps repeated calls from stacking remote config subscriptions.
        subscriptions.clear()
        ApplicationScope.launch { subscribeToCustomerChange() }
        ApplicationScope.launch { subscribeToTrackingEnabledChanges() }
        // The remote config value and the opt-in are combined by TrackingTrackingStateHandler,
        // which sets trackingEnabled. Until remote config delivers a value it defaults to false.
        subscriptions.add(
            remoteConfig.getBooleanAsObservable("tealiumTrackingEnabled", false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ enabled ->
                    // The flag goes to the state handler, which combines it with the opt-in.
                    TrackingLoadRemoteConfigCallback(this)(enabled)
                }, { AppLogger.error(it) })
        )
    }

    /**
     * Set a custom value that is stored on the data layer
     */
    fun setDataLayerValue(value: Any?, key: String, sendEvent: Boolean) {
        if (value == null) {
            extraProperties -= key
        } else {
            extraProperties[key] = value
        }

        // With sendEvent false, the value is only recorded in extraProperties.
        if (sendEvent) {
            // if tracking is enabled, send the value immediately, otherwise cache it until that is known
            when (trackingEnabled) {
                true -> {
                    // send the extra data point
                    tealiumTracker.setValueInDataLayer(value, key)
                }

                false -> {} // When tracking is disabled do nothing

                null -> { // When it's not yet clear whether tracking is enabled, save the event to send it later
                    // A queued null value removes the key from the data layer when the queue is
                    // flushed.
                    pendingEvents += TrackingEvent.ExtraProperty(key, value)
                }
            }
        }
    }


    fun trackEventWithDetails(
        @Suppress("SameParameterValue") id: String,
        description: String,
        details: List<String>,
        eventType: TrackingEventType
    ) {
        // Keys are 1-based. Example: ["a", "b"] gives event_detail_1=a and event_detail_2=b.
        val params = details.mapIndexed { index, detail ->
            "event_detail_${index.inc()}" to detail
        }.associate { it }


        trackEventWithParams(id, eventType, description, params)
    }

    fun trackEventWithParams(
        @Suppress("SameParameterValue") eventId: String,
        eventType: TrackingEventType,
        description: String,
        params: Map<String, Any> = Collections.emptyMap()
    ) {
        when (eventType) {
            // View events go through trackViewEvent; error() throws IllegalStateException.
            TrackingEventType.Impression -> error("Use trackViewEvent() for view events.")

            else -> {
                // Caller params are added last, so they override event_type and event_description
                // on equal keys.
                val completeParamMap = mapOf(
                    "event_type" to eventType.value,
                    "event_description" to description
                ).plus(params)

                when (trackingEnabled) {
                    true -> tealiumTracker.trackEvent(eventId, completeParamMap)
                    false -> {} // When tracking is disabled do nothing
                    null ->  // When it's not yet clear whether tracking is enabled, save the event to send it later
                        pendingEvents += TrackingEvent.Event(eventId, completeParamMap)
                }
            }
        }
    }

    /**
     * An event with only its type and description, of any type (impressions included).
     */
    fun trackEventSimple(
        action: String,
        type: TrackingEventType,
        label: String,
        extraParams: Map<String, Any> = Collections.emptyMap()
    ) {
        val params: Map<String, Any> = mapOf(
            "event_type" to type.value,
            "event_description" to label
        ).plus(extraParams)
        when (trackingEnabled) {
            true -> tealiumTracker.trackEvent(action, params)
            false -> {}
            null -> pendingEvents += TrackingEvent.Event(action, params)
        }
    }

    companion object {
        fun trackEventSimple(tracking: Tracking, action: String, type: TrackingEventType, label: String) =
            tracking.trackEventSimple(action, type, label)
    }

    fun trackViewEvent(viewEvent: ContentGroupView) =
        trackViewEvent(viewEvent.contentGroups, viewEvent.params, viewEvent.name)

    fun trackViewEvent(
        contentGroups: List<String>,
        params: Map<String, Any> = Collections.emptyMap(),
        name: String = ""
    ) {
        // More than 8 groups drops the view entirely. Nothing is queued and currentContentGroups
        // keeps its old value.
        if (contentGroups.size > 8) {
            AppLogger.warn("There are only 8 usable content groups but following content groups were provided: $contentGroups")
            return
        }

        val mutableParams = params.toMutableMap()
        currentContentGroups = contentGroups

        // The last group always goes to page_contentgroup_9, and the others go to
        // pageContentGroupParams[index + 1]. Position 0 is never filled here because
        // TealiumTracker sets it to the flavor. Example: ["a", "b", "c"] puts "a" at position 1,
        // "b" at position 2 and "c" at page_contentgroup_9.
        contentGroups.forEachIndexed { index, s ->
            mutableParams[
                if (index == contentGroups.lastIndex) "page_contentgroup_9"
                else pageContentGroupParams[index.inc()]
            ] = s
        }

        // An empty name falls back to "page_view".
        val eventName = name.ifEmpty { "page_view" }

        when (trackingEnabled) {
            true -> tealiumTracker.trackView(eventName, mutableParams)
            false -> {} // When tracking is disabled do nothing
            null -> // When it's not yet clear whether tracking is enabled, save the event to send it later
                pendingEvents += TrackingEvent.ViewEvent(eventName, mutableParams)
        }
    }

    /**
     * Enabling flushes the queued events, and disabling discards them.
     */
    private fun Boolean.updateTealiumSettings() {
        when (this) {
            true -> sendPendingEvents()
            false -> {
                // Tracking is disabled, delete all pending events and clear the event queue
                AppLogger.debug("Moved ${pendingEvents.size} events to trash")
                pendingEvents.clear()
            }
        }
    }

    private fun sendPendingEvents() {
        AppLogger.debug("Sending ${pendingEvents.size} events")
        // The queue is polled until it is empty, so events are sent in the order they were queued.
        // Events added during the flush are sent as well.
        while (pendingEvents.isNotEmpty()) {
            // poll returns null if the queue is emptied concurrently; the else branch ignores that
            // case.
            when (val event = pendingEvents.poll()) {
                is TrackingEvent.Event -> tealiumTracker.trackEvent(event.name, event.params)
                is TrackingEvent.ViewEvent -> tealiumTracker.trackView(event.name, event.params)
                is TrackingEvent.ExtraProperty -> tealiumTracker.setValueInDataLayer(
                    event.value, event.name
                )

                else -> {}
            }
        }
    }

    private suspend fun subscribeToCustomerChange() = TrackingSubscribeToCustomerChange(this).run()

    private suspend fun subscribeToTrackingEnabledChanges() = TrackingSubscribeToTrackingEnabledChanges(this).run()

    var currentContentGroups: List<String> = Collections.emptyList()


    internal val stateFlow = MutableStateFlow<Boolean?>(null)
    /**
     * Has an effect only while tracking is enabled at the moment of the call. unhashed must return
     * non-null, otherwise this throws NullPointerException.
     */
    fun setCrashlyticsUserId(userId: String) {
        if (trackingEnabled == true) {
            firebaseCrashlyticsWrapper.setUserId(stringHasher.unhashed(userId)!!)
        }
    }

    sealed class TrackingEvent {
        data class Event(val name: String, val params: Map<String, Any>) : TrackingEvent()
        data class ViewEvent(val name: String, val params: Map<String, Any>) : TrackingEvent()
        data class ExtraProperty(val name: String, val value: Any?) : TrackingEvent()
    }


    /**
     * Parcelable, so a ViewEvent can be written to a Parcel.
     */
    @Parcelize
    data class ContentGroupView(
        val contentGroups: List<String>,
        val params: Map<String, String> = Collections.emptyMap(),
        val name: String = ""
    ) : Parcelable
}
