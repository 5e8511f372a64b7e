/*
 * Checks for a Play in-app update and, when an immediate update is allowed and the version has not
 * been opted out of, saves the launching intent's URI with a timestamp and starts the immediate
 * update screen. Results come from requestUpdateFlow, collected in the caller's scope. Dismiss is
 * emitted on one shared flow, returned to the caller, when no update is available, the version was
 * opted out of, or the check, the update screen or the install fails or is cancelled. Failure and
 * cancel paths call skipAppUpdate, which marks the last seen version code as ignored and clears
 * the stored deep link. Each start call replaces both the install-state listener and the
 * collecting job.
 */
package de.talvovio.meincongstar.core.ui.dialogs.update

import android.app.Activity
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.ktx.requestUpdateFlow
import de.talvovio.meincongstar.core.util.emitIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import obfuscated.AppUpdateDataStore
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.ktx.AppUpdateResult
import obfuscated.Clock
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import obfuscated.Logger

class AppUpdateHelper @Inject constructor(
    private val appUpdateManager: AppUpdateManager,
    private val clock: Clock,
    internal val appUpdateDataStore: AppUpdateDataStore
) {

    /**
     * Dismiss is the only event ever emitted on updateFlow.
     */
    sealed class UpdateEvent {
        object Dismiss : UpdateEvent()
    }

    /**
     * Created with no replay, so a Dismiss emitted while nobody collects is lost, not held for
     * later collectors.
     */
    private val updateFlow = MutableSharedFlow<UpdateEvent>()
    /**
     * Stays null until an Available result passes the opt-out check; skipAppUpdate then writes it
     * as the ignored version.
     */
    private var latestAvailableAppVersion: Int? = null
    /**
     * Kept so a repeated start call cancels the earlier collection instead of running two side by
     * side.
     */
    private var appUpdateJob: Job? = null
    private var installStateListener: InstallStateUpdater? = null

    /**
     * Later Available results for the stored version code only dismiss unless their priority is 3;
     * the saved deep link is cleared even when no version is known yet.
     */
    private fun skipAppUpdate() {
        Logger.logDebug("AppUpdateHelper: skipAppUpdate: $latestAvailableAppVersion")

        latestAvailableAppVersion?.let {
            appUpdateDataStore.deepLinkAfterAppUpdateIgnoreVersion = it
            Logger.logWarning("AppUpdateHelper: ignoreDeepLinkAfterAppUpdate: Store latest available app version $it")
        }
        // Drop the stored deep link
        appUpdateDataStore.deepLinkWithTimestamp = null
    }

    /**
     * Returns the same updateFlow instance on every call, so collectors from earlier calls also
     * receive events from later ones.
     */
    fun startAppUpdateFlow(
        activity: Activity,
        viewModelScope: CoroutineScope
    ): MutableSharedFlow<UpdateEvent> {
        Logger.logDebug("AppUpdateHelper: startAppUpdateFlow:")

        // This callback runs only for FAILED or CANCELED install states, as InstallStateUpdater
        // decides.
        val listener = InstallStateUpdater {
            skipAppUpdate()
            updateFlow.emitIn(viewModelScope,UpdateEvent.Dismiss)
        }
        // Without unregistering first, repeated calls would leave several listeners, each emitting
        // its own Dismiss.
        installStateListener?.let { appUpdateManager.unregisterListener(it) }
        appUpdateManager.registerListener(listener)
        installStateListener = listener

        appUpdateJob?.cancel()
        appUpdateJob = appUpdateManager.requestUpdateFlow()
            .flowOn(Dispatchers.IO)
            .onEach { appUpdateResult ->
                Logger.logDebug("AppUpdateHelper: AppUpdateHelper startAppUpdateFlow: appUpdateResult $appUpdateResult | latestAvailableAppVersion: $latestAvailableAppVersion| deepLinkAfterAppUpdateIgnoreVersion: ${appUpdateDataStore.deepLinkAfterAppUpdateIgnoreVersion}")
                when (appUpdateResult) {
                    is AppUpdateResult.Available -> {
                        // We'll never auto-notify if the user has opted out of an optional update
                        if (appUpdateDataStore.deepLinkAfterAppUpdateIgnoreVersion == appUpdateResult.updateInfo.availableVersionCode() &&
                            appUpdateResult.updateInfo.updatePriority() != 3
                        ) {
                            // Example: stored ignore version 42, available 42, priority 2 gives
                            // Dismiss and stops here without touching latestAvailableAppVersion;
                            // with priority 3 the check fails and the update goes on.
                            updateFlow.emitIn(viewModelScope,UpdateEvent.Dismiss)
                            return@onEach
                        }

                        // Recorded before launching, so a later cancel or failure marks exactly
                        // this version code as ignored.
                        latestAvailableAppVersion =
                            appUpdateResult.updateInfo.availableVersionCode()

                        // With priority 3 the update is launched even for an ignored version.
                        if (appUpdateDataStore.deepLinkAfterAppUpdateIgnoreVersion != appUpdateResult.updateInfo.availableVersionCode() ||
                            appUpdateResult.updateInfo.updatePriority() == 3
                        ) {
                            // If the update info disallows an immediate update, nothing is
                            // launched and no Dismiss is emitted.
                            val allowsImmediateUpdate = appUpdateResult.updateInfo
                                .isUpdateTypeAllowed(
                                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE)
                                        .setAllowAssetPackDeletion(false)
                                        .build()
                                )

                            if (allowsImmediateUpdate) {
                                // Runs before the update screen opens; when the intent has no URI,
                                // any earlier saved link is cleared instead.
                                saveDeepLinkInPrefs(activity)
                                launchUpdateFlow(
                                    activity,
                                    appUpdateResult.updateInfo,
                                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE)
                                        .setAllowAssetPackDeletion(false)
                                        .build(),
                                    viewModelScope
                                )
                            }
                        }
                    }

                    is AppUpdateResult.InProgress -> {
                        //nothing
                    }

                    // Dismisses without calling skipAppUpdate, so no version is marked as ignored.
                    AppUpdateResult.NotAvailable -> {
                        updateFlow.emitIn(viewModelScope,UpdateEvent.Dismiss)
                    }

                    is AppUpdateResult.Downloaded -> {
                        //nothing
                    }
                }
            }.catch { e ->
                Logger.logError(e)
                // Any exception from the update requests or from onEach ends collection and is
                // handled like a declined update.
                skipAppUpdate()
                updateFlow.emitIn(viewModelScope,UpdateEvent.Dismiss)
            }.launchIn(viewModelScope)

        return updateFlow
    }

    private fun launchUpdateFlow(
        activity: Activity,
        appUpdateInfo: AppUpdateInfo,
        appUpdateOptions: AppUpdateOptions,
        viewModelScope: CoroutineScope
    ) {
        appUpdateManager.startUpdateFlow(appUpdateInfo, activity, appUpdateOptions)
            .addOnSuccessListener { resultCode ->
                Logger.logDebug("AppUpdateHelper: launchUpdateFlow: success: $resultCode")
                // Only cancelled and failed results are handled; other result codes emit nothing here.
                if (resultCode == Activity.RESULT_CANCELED || resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
                    skipAppUpdate()
                    updateFlow.emitIn(viewModelScope,UpdateEvent.Dismiss)
                }
            }
            .addOnFailureListener { e ->
                Logger.logError(e)
                // A failed launch task is handled the same way as a cancelled update screen.
                skipAppUpdate()
                updateFlow.emitIn(viewModelScope,UpdateEvent.Dismiss)
            }
    }

    /**
     * The timestamp comes from the injected clock in milliseconds, paired with the intent URI as a
     * string.
     */
    private fun saveDeepLinkInPrefs(activity: Activity) {
        val data = activity.intent.data ?: run {
            appUpdateDataStore.deepLinkWithTimestamp = null
            return
        }
        val deepLinkWithTimestamp = DeepLinkWithTimestamp(
            uri = data.toString(),
            timestamp = clock.currentTimeMillis()
        )

        appUpdateDataStore.deepLinkWithTimestamp = deepLinkWithTimestamp

        Logger.logDebug("AppUpdateHelper: saveDeepLinkInPrefs: $deepLinkWithTimestamp")
    }

    /**
     * Inner so it can unregister itself through the helper's appUpdateManager; INSTALLED only
     * unregisters, and states not listed leave the listener registered.
     */
    inner class InstallStateUpdater(
        private val listener: () -> Unit
    ) : InstallStateUpdatedListener {
        override fun onStateUpdate(state: InstallState) {
            Logger.logDebug("AppUpdateHelper: InstallStateUpdater onStateUpdate: $state")
            when (state.installStatus()) {
                InstallStatus.INSTALLED -> {
                    appUpdateManager.unregisterListener(this)
                }

                InstallStatus.FAILED,
                InstallStatus.CANCELED -> {
                    listener()
                    appUpdateManager.unregisterListener(this)
                }
            }
        }
    }
}
