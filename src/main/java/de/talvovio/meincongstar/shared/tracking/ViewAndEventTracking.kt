package de.talvovio.meincongstar.shared.tracking

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import de.talvovio.meincongstar.AppInitializer
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.injection.ApplicationScope
import de.talvovio.meincongstar.shared.SystemDataStore
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Handles all tracking connection to Google Analytics.
 */
@ApplicationScope
@Singleton
open class ViewAndEventTracking @Inject constructor(
    private val dataStore: SystemDataStore,
) {

    /**
     * Created on the first emission of the tracking setting. Until then, every analytics?. call
     * drops its event without an error.
     */
    private var analytics: FirebaseAnalytics? = null
    private val initialized = AtomicBoolean(false)

    /**
     * Call only once; each call subscribes another observer to the tracking setting.
     */
    private fun initialize(context: Context) {
        initialized.set(true)

        // if the user did not already agree to the tracking, by default it
        // must be disabled
        if (!dataStore.getShownTrackingOptIn()) {
            dataStore.setTrackingEnabled(false)
        }

        val appContext = context.applicationContext
        // applies every change of the tracking setting to Firebase Analytics
        dataStore
            .observeTrackingEnabled()
            .subscribe { enabled ->
                val collectionEnabled = enabled ?: false
                // Uses the application context of the context given to initialize, which the
                // observer keeps for as long as it lives.
                if (analytics == null) {
                    analytics = FirebaseAnalytics.getInstance(appContext)
                }
                // A null setting counts as disabled, so collection stays off until the user opts
                // in.
                analytics?.setAnalyticsCollectionEnabled(collectionEnabled)
            }
    }

    /**
     * Reads the stored setting, not the state of Firebase Analytics.
     */
    open val isEnabled: Boolean
        get() = dataStore.isTrackingEnabled()

    /**
     * Submits a value less event without a value parameter for google analytics.
     *
     *
     * @param eventType Event to submit.
     */
    @Deprecated("")
    open fun trackEvent(eventType: AbstractTrackedEvent<Void>) {
        trackEventWithValue(eventType, null)
    }

    /**
     * Submits a event with a value parameter for google analytics.
     *
     *
     * @param eventType Event to submit.
     * @param parameter Parameter (may be null).
     */
    @Deprecated("")
    open fun <T> trackEventWithValue(eventType: AbstractTrackedEvent<T>, parameter: T?) {
        trackEventWithParams(eventType, parameter, null)
    }

    @Deprecated("")
    open fun <T> trackEventWithParams(
        eventType: AbstractTrackedEvent<T>,
        parameter: T?,
        params: Map<String, String>?
    ) {
        // Deprecated calls can arrive before any activity has called ensureInitialized, so this
        // falls back to the application context.
        if (!initialized.get()) {
            Timber.w("Initializing firebase with app context instead of activity context.")
            initialize(AppInitializer.appContext)
        }
        val bundle = Bundle()
        // Events whose value class is Void carry only the category; name, type, value and extra
        // params are added only for valued events.
        if (eventType.valueClass != Void::class.java) {
            bundle.putString("name", eventType.action)
            bundle.putString("type", eventType.valueType)
            eventType.addToBundle(bundle, parameter)
            if (params != null) {
                for ((key, value1) in params.entries) {
                    bundle.putString(key, value1)
                }
            }
        }
        bundle.putString("category", eventType.category)
        analytics?.logEvent(eventType.label, bundle)
    }

    /**
     * If the tracking is not initialized, yet, that will be done. If the
     * tracking was already initialized, nothing will be done.
     */
    open fun ensureInitialized(activity: BaseActivity) {
        if (!initialized.get()) {
            initialize(activity)
        }
    }

    /**
     * Set user properties.
     *
     * @param property Property to set.
     * @param value    Value to set.
     */
    @Deprecated("")
    open fun <T> setUserProperty(property: UserProperties<T>, value: T) {
        if (!initialized.get()) {
            initialize(AppInitializer.appContext)
        }
        analytics?.setUserProperty(property.toString(), property.format(value))
    }

    /**
     * Unlike the deprecated methods, this never initializes, so events logged before
     * initialization are dropped.
     */
    open fun logEvent(eventName: String, vararg parameters: Pair<FirebaseAnalyticsDataPassParameterName, Any>) {
        val bundle: Bundle? = if (parameters.isNotEmpty()) {
            Bundle()
                .apply {
                    parameters.forEach {
                        val (key, value) = it
                        // An Int stays an int, any other Number becomes a double (3L is sent as
                        // 3.0), and everything else is sent as its toString.
                        when (value) {
                            is Int -> putInt(key.paramName(), value)
                            is Number -> putDouble(key.paramName(), value.toDouble())
                            else -> putString(key.paramName(), value.toString())
                        }
                    }
                }
        } else {
            null
        }

        analytics?.logEvent(eventName, bundle)
    }

    open fun logScreenView(activity: Activity, viewName: String) {
        // The screen name is also logged as an event of the same name.
        analytics?.setCurrentScreen(activity, viewName, null)
        logEvent(viewName)
    }

    /**
     * Sets the current screen and logs an "openScreen" event in order to
     * track the user journey / path.
     */
    @Deprecated("")
    open fun trackView(activity: BaseActivity?, view: TrackedViews) {
        // With no activity, nothing is tracked and no initialization happens.
        if (activity == null) {
            return
        }
        if (!initialized.get()) {
            initialize(activity)
        }
        analytics?.setCurrentScreen(activity, view.getCommonName(), null)
        val bundle = Bundle()
        bundle.putString("screenName", view.getCommonName())
        analytics?.logEvent("openScreen", bundle)
    }

    companion object
}
