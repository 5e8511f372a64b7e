/*
 * Connects the app's login, logout and push-setting callbacks to the Airship SDK.
 * initializeAirship takes off Airship at most once and then watches AirshipListener's ready flow.
 * Until that flow reports true, onResult only keeps the latest push state in pendingPushState;
 * once it does, that state is applied. applyPushState turns user notifications on or off and, for
 * an enabled state with a non-empty uuid, enables contacts, stores the uuid and identifies the
 * Airship contact with it, while disablePushAndResetUuid undoes this on manual logout.
 */
package de.talvovio.meincongstar.core.push

import android.app.Application
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import com.urbanairship.automation.InAppAutomation
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.push.data.UserPushRepository
import de.talvovio.meincongstar.core.util.observeFlow
import java.util.Arrays
import obfuscated.AppLogger
import obfuscated.ApplicationScope
import obfuscated.InAppAutomationWrapper
import obfuscated.LoginStateListener
import obfuscated.LogoutListener
import obfuscated.PushConfig
import obfuscated.PushService
import obfuscated.PushState
import obfuscated.ResultListener
import javax.inject.Inject
import javax.inject.Singleton
import obfuscated.RetainedMarker

@Singleton
@RetainedMarker
class AirshipPushManager @Inject constructor(
    private val systemDataStore: SystemDataStore,
    private val config: PushConfig,
    private val inAppAutomation: InAppAutomationWrapper,
    private val airshipAnalytics: AirshipAnalytics,
    private val userPushRepository: UserPushRepository
) : LoginStateListener,
    LogoutListener,
    PushService,
    ResultListener {

    /**
     * Set to true only by the ready observer in initializeAirship and never set back to false
     * here; onResult reads it to choose between applying now and deferring.
     */
    internal var airshipReady = false
    /**
     * Only the last state received before readiness survives, because each early onResult
     * overwrites it; it may stay null, which applyPushState treats as disabled.
     */
    internal var pendingPushState: PushState? = null

    override fun resumeInAppAutomation() {
        AppLogger.info("AIRSHIP: resume InAppAutomation after login")
        val automation = InAppAutomation.shared()
        // The stored "com.urbanairship.iam.paused" key is set to false.
        automation.isPaused = false
    }

    override fun pauseInAppAutomation() {
        AppLogger.info("AIRSHIP: pause InAppAutomation after logout")
        InAppAutomation.shared().isPaused = true
    }

    override fun onResult(pushState: PushState) {
        AppLogger.debug("AIRSHIP: pushState: $pushState")
        AppLogger.debug("AIRSHIP: airshipIsReady: $airshipReady")
        if (airshipReady.not()) {
            pendingPushState = pushState
            AppLogger.debug("AIRSHIP: Is not ready yet!")
        } else {
            applyPushState(pushState)
        }
    }

    override fun disablePushAndResetUuid() {
        AppLogger.info("AIRSHIP: User logged out manually. Disable push and reset UUID. We should not receive any more UUID based pushes.")
        (if (UAirship.isFlying()) UAirship.shared() else null)?.contact?.reset()
        (if (UAirship.isFlying()) UAirship.shared() else null)?.privacyManager?.disable(PrivacyManager.FEATURE_CONTACTS)
        // Cleared even when Airship is not flying, so the contact reset and the privacy change may
        // be skipped while the stored uuid is still removed.
        systemDataStore.setPushCustomerUuid(null)
    }

    fun applyPushState(pushState: PushState?) {
        val pushManager = (if (UAirship.isFlying()) UAirship.shared() else null)?.pushManager
        if (pushManager != null) {
            // A null state or null flag counts as disabled, so applyPushState(null) switches
            // notifications off; the setter runs only when the value actually changes.
            val enabled = pushState?.enabled ?: false
            if (pushManager.userNotificationsEnabled != enabled) {
                pushManager.userNotificationsEnabled = enabled
            }
        }
        if (pushState?.enabled == true) {
            val uuid = pushState.uuid
            // Both null and "" skip identification, and the stored uuid is then left unchanged.
            if (uuid.isNullOrEmpty()) {
                AppLogger.debug("AIRSHIP: Did not save UUID to airship because UUID is null")
            } else {
                (if (UAirship.isFlying()) UAirship.shared() else null)?.let { airship ->
                    val privacyManager = airship.privacyManager
                    // ORs the contacts bit into the current feature set, so features enabled
                    // earlier stay on.
                    privacyManager.setEnabledFeatures(PrivacyManager.FEATURE_CONTACTS or privacyManager.enabledFeatures)
                    systemDataStore.setPushCustomerUuid(uuid)
                    // Identifies only when the uuid differs from the current named user, so
                    // repeated identical states do not re-identify.
                    if (airship.contact.namedUserId == uuid) {
                        AppLogger.debug("AIRSHIP: Did not save UUID to airship because UUID is already saved. UUID still reads $uuid")
                    } else {
                        airship.contact.identify(uuid)
                        AppLogger.debug("AIRSHIP: UUID $uuid sent to Airship")
                    }
                }
            }
        }
    }

    fun initializeAirship(application: Application) {
        // Runs only while Airship is neither taking off nor flying.
        if (!UAirship.isTakingOff() && !UAirship.isFlying()) {
            val options = AirshipConfigOptions.newBuilder().let {
                it.setEnabledFeatures(PrivacyManager.FEATURE_PUSH, PrivacyManager.FEATURE_IN_APP_AUTOMATION, PrivacyManager.FEATURE_ANALYTICS)
                it.setSite(AirshipConfigOptions.SITE_EU)
                it.setAppKey(config.appKey)
                it.setAppSecret(config.appSecret)
                it.setInProduction(!config.isDebug)
                it.setNotificationIcon(R.drawable.ic_notification)
                // Four URL patterns, all built from deep-link host and scheme resources.
                val urls = (ArrayList(
                    mutableListOf(
                        "https://${application.getString(R.string.deep_link_host)}/*",
                        "${application.getString(R.string.deep_link_scheme)}://*",
                        "https://${application.getString(R.string.deep_link_scheme)}.page.link/*",
                        "https://applinks.${application.getString(R.string.deep_link_scheme)}.de/*",
                    )
                ) as Collection<String>).toTypedArray()
                it.setUrlAllowList(Arrays.asList(*urls))
                it.setRequireInitialRemoteConfigEnabled(true)
                it.build()
            }
            UAirship.takeOff(application, options, AirshipListener)
        }

        // Applies a push state that arrived before Airship was ready
        AirshipListener.airshipReadyState.observeFlow(ApplicationScope) { isReady ->
            if (isReady == true) {
                airshipReady = true
                applyPushState(pendingPushState)
            }
        }

        // Initialize Airship Analytics
        airshipAnalytics.initializeObserver()

        // Started after the Airship takeOff call, together with the analytics observer above.
        userPushRepository.initializeObserver()
    }

}
