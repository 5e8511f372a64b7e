package de.talvovio.meincongstar.shared

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.talvovio.meincongstar.shared.util.CrashlyticsTree
import de.talvovio.meincongstar.shared.util.StringHasher
import timber.log.Timber

/**
 * Keeps track of the state of the [CrashlyticsTree] responsible for sending messages to Crashlytics.
 *
 *
 * Instantiating this class will ensure that events are tracked if this user has consented to it.
 * The consent is determined via the `EVENT_TRACKING_ENABLED_PREFERENCE_KEY` preference.
 * Changes of that preference uninstall and re-install the [CrashlyticsTree].
 */
class CrashlyticsInitializer
/**
 * Instantiate a new simple initializer.
 *
 * @param app The application owning this instance. Used for [Context.getSharedPreferences].
 * @param isReleaseBuild Whether or not this code is executed on a release build or not.
 * @param crashlyticsProvider A method for obtaining the [FirebaseCrashlytics]-instance.
 */
(app: Application,
 /* Only on release builds crashlytics will track data. */
 private val isReleaseBuild: Boolean,
 /**
  * Provides a firebase crashlytics instance.
  */
private val crashlyticsProvider: () -> FirebaseCrashlytics) {

    // Stays null until a tree is first planted, because only plantCrashlyticsTree calls the
    // provider. Until then the ?. calls that set collection are skipped.
    var crashlytics: FirebaseCrashlytics? = null
        private set

    private val prefs: SharedPreferences
    private var tree: CrashlyticsTree? = null
    // Held in a field because SharedPreferences keeps registered listeners only weakly. A listener
    // not referenced elsewhere may be collected and stop receiving changes.
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->

        if ("EVENT_TRACKING_ENABLED_PREFERENCE_KEY" == key) {

            val isTrackingEnabled = isTrackingEnabled
            if (this@CrashlyticsInitializer.isTrackingEnabled) {
                plantCrashlyticsTree()
            } else {
                uninstallTree()
            }

            crashlytics?.setCrashlyticsCollectionEnabled(isTrackingEnabled)
        }

    }

    /**
     * Whether or not this user has given his consent for tracking events. Defaults to *false*.
     * Always *false* on non-release builds.
     */
    val isTrackingEnabled: Boolean
        get() = prefs.getBoolean(
                "EVENT_TRACKING_ENABLED_PREFERENCE_KEY",
                false) && isReleaseBuild

    init {

        // Must be assigned before isTrackingEnabled is read below, because that getter reads
        // prefs.
        prefs = app.getSharedPreferences("talvovio", Context.MODE_PRIVATE)

        val trackingEnabled = isTrackingEnabled

        if (trackingEnabled) {
            plantCrashlyticsTree()
        }

        // If tracking was off at start, crashlytics is still null here and this call does nothing.
        crashlytics?.setCrashlyticsCollectionEnabled(trackingEnabled)

        // Registered only after the initial state is applied, so a preference change cannot reach
        // the listener while this instance is still being set up.
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    /**
     * Plants an appropriate [CrashlyticsTree] to send all events, warnings and errors to
     * Crashlytics.
     */
    private fun plantCrashlyticsTree() {

        // Each call asks the provider again and builds a new tree, so turning tracking off and on
        // plants a fresh tree.
        val crashlytics = crashlyticsProvider.invoke()
        this.crashlytics = crashlytics
        val tree = CrashlyticsTree(crashlytics, prefs, StringHasher())
        Timber.plant(tree)
        this.tree = tree
    }

    /**
     * Uninstall the tree so that no further log messages are sent to [crashlytics].
     */
    fun uninstallTree() {

        val tree = this.tree
        if (tree != null) {
            Timber.uproot(tree)
        }
    }

}
