/*
 * Keeps Crashlytics reporting in step with the user's tracking consent stored in SystemDataStore.
 * At construction it applies the current consent value right away. A coroutine then keeps
 * collecting the consent flow and, on the main thread, either plants a Timber tree that sends logs
 * to Crashlytics or removes it, and switches collection on the client to match. The client comes
 * from the provider and is created only the first time plantCrashlyticsTree runs. timberTree and
 * crashlyticsInstance are the state that both paths read and write.
 */
package de.talvovio.meincongstar.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.firebase.crashlytics.FirebaseCrashlytics
import obfuscated.CrashlyticsTree
import kotlinx.coroutines.GlobalScope
import timber.log.Timber

/**
 * Centralizes all logic that is required to steer the behavior of crashlytics.
 */
class CrashlyticsController(
    private val dataStore: SystemDataStore,
    // the crashlytics instance is only created once it is needed
    private val crashlyticsProvider: () -> FirebaseCrashlytics
) {

    /**
     * This is the tree currently planted in Timber, and null means none is planted, which lets
     * plantCrashlyticsTree plant a new one.
     */
    private var timberTree: CrashlyticsTree? = null
    /**
     * Stays null until plantCrashlyticsTree first runs, and once created it is kept even after
     * tracking is turned off.
     */
    private var crashlyticsInstance: FirebaseCrashlytics? = null
    private val crashlyticsEnabled: Boolean = true

    init {
        // A null consent counts as disabled, so a user who never decided starts without the tree.
        val initialTrackingEnabled = dataStore.privacyTrackingEnabledFlow.value ?: false
        if (initialTrackingEnabled) {
            plantCrashlyticsTree()
        }
        // When tracking starts disabled no client exists yet, so this call does nothing and the
        // provider is not invoked.
        crashlyticsInstance?.setCrashlyticsCollectionEnabled(initialTrackingEnabled)

        // Collecting a StateFlow first delivers its current value, so the first pass repeats the
        // decision made above, this time on the main thread; the collection is never cancelled.
        GlobalScope.launch {

            dataStore.privacyTrackingEnabledFlow
                .collect { userPrivacyTrackingEnabled ->
                    withContext(Dispatchers.Main) {
                        // Only an explicit true turns tracking on, and both false and null take
                        // the uproot branch.
                        val trackingEnabled = userPrivacyTrackingEnabled == true && crashlyticsEnabled
                        if (trackingEnabled) {
                            plantCrashlyticsTree()
                        } else {
                            // Clearing the field lets a later enable plant a fresh tree, while the
                            // client is kept and reused.
                            timberTree?.let { Timber.uproot(it) }
                            timberTree = null
                        }

                        crashlyticsInstance?.setCrashlyticsCollectionEnabled(
                            trackingEnabled
                        )
                    }
                }
        }
    }

    /**
     * Creates the client and plants the tree at most once each; later calls reuse both.
     */
    fun plantCrashlyticsTree() {
        if (crashlyticsInstance == null) {
            crashlyticsInstance = crashlyticsProvider.invoke()
        }
        if (timberTree == null) {
            timberTree = CrashlyticsTree(checkNotNull(crashlyticsInstance))
            Timber.plant(checkNotNull(timberTree))
        }
    }
}
