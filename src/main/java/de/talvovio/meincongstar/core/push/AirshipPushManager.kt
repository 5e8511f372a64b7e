package de.talvovio.meincongstar.core.push

import android.app.Application
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship
import com.urbanairship.automation.o
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.push.data.UserPushRepository
import de.talvovio.meincongstar.core.util.observeFlow
import java.util.Arrays
import kotlin.collections.c
import obfuscated.AppLogger
import obfuscated.ApplicationScope
import obfuscated.InAppAutomationWrapper
import obfuscated.LoginStateListener
import obfuscated.LogoutListener
import obfuscated.PushConfig
import obfuscated.PushService
import obfuscated.PushState
import obfuscated.ResultListener
import obfuscated.h52
import obfuscated.hu3
import obfuscated.jf
import obfuscated.nd0
import obfuscated.vr4

@jf
@vr4
class AirshipPushManager @h52 constructor(
    private val systemDataStore: SystemDataStore,
    private val config: PushConfig,
    private val inAppAutomation: InAppAutomationWrapper,
    private val airshipAnalytics: AirshipAnalytics,
    private val userPushRepository: UserPushRepository
) : LoginStateListener,
    LogoutListener,
    PushService,
    ResultListener {

    private var airshipReady = false
    private var pendingPushState: PushState? = null

    override fun resumeInAppAutomation() {
        AppLogger.info("AIRSHIP: resume InAppAutomation after login")
        val automation = o.n()
        val dataStore = automation.a
        // Only a stored true triggers automation.g.d(); the key is then set to false either way.
        if (dataStore.c("com.urbanairship.iam.paused", false)) {
            automation.g.d()
        }
        dataStore.o("com.urbanairship.iam.paused", false)
    }

    override fun pauseInAppAutomation() {
        AppLogger.info("AIRSHIP: pause InAppAutomation after logout")
        val dataStore = o.n().a
        dataStore.c("com.urbanairship.iam.paused", true)
        dataStore.o("com.urbanairship.iam.paused", true)
    }

    override fun onResult(pushState: PushState) {
        AppLogger.debug("AIRSHIP: pushState: $pushState")
        AppLogger.debug("AIRSHIP: airshipIsReady: $airshipReady")
        if (airshipReady.not()) {
            // Only the latest state is kept, so an earlier state that arrived before readiness is
            // overwritten and never applied.
            pendingPushState = pushState
            AppLogger.debug("AIRSHIP: Is not ready yet!")
        } else {
            applyPushState(pushState)
        }
    }

    override fun disablePushAndResetUuid() {
        AppLogger.info("AIRSHIP: User logged out manually. Disable push and reset UUID. We should not receive any more UUID based pushes.")
        (if (UAirship.w) UAirship.j() else null)?.s?.i()
        (if (UAirship.w) UAirship.j() else null)?.r?.c(64)
        systemDataStore.setPushCustomerUuid(null)
    }

    fun applyPushState(pushState: PushState?) {
        val pushManager = (if (UAirship.w) UAirship.j() else null)?.h
        if (pushManager != null) {
            // A null state counts as disabled.
            val enabled = pushState?.enabled ?: false
            // Acts only when the stored flag differs from the requested state, so repeating the
            // same state changes nothing.
            if (pushManager.l.c("com.urbanairship.push.USER_NOTIFICATIONS_ENABLED", false) != enabled) {
                val dataStore = pushManager.l
                dataStore.o("com.urbanairship.push.USER_NOTIFICATIONS_ENABLED", enabled)
                val channel = pushManager.w
                if (enabled) {
                    dataStore.o("com.urbanairship.push.REQUEST_PERMISSION_KEY", true)
                    pushManager.h(nd0(4, channel))
                } else {
                    channel.h(2)
                }
                pushManager.s()
            }
        }
        // A disabled or null state leaves the stored UUID untouched.
        if (pushState?.enabled == true) {
            val uuid = pushState.uuid
            // Both null and "" skip saving, so nothing is stored for either.
            if (uuid.isNullOrEmpty()) {
                AppLogger.debug("AIRSHIP: Did not save UUID to airship because UUID is null")
            } else {
                (if (UAirship.w) UAirship.j() else null)?.let { airship ->
                    val privacyManager = airship.r
                    // ORs 64 into the current value so bits already set are kept;
                    // disablePushAndResetUuid passes the same 64.
                    privacyManager.f(hu3.b(64) or privacyManager.d)
                    // Stored locally even when Airship already holds the same UUID.
                    systemDataStore.setPushCustomerUuid(uuid)
                    if (airship.s.i.o() == uuid) {
                        AppLogger.debug("AIRSHIP: Did not save UUID to airship because UUID is already saved. UUID still reads $uuid")
                    } else {
                        airship.s.h(uuid)
                        AppLogger.debug("AIRSHIP: UUID $uuid sent to Airship")
                    }
                }
            }
        }
    }

    fun initializeAirship(application: Application) {
        // Runs only while both UAirship.x and UAirship.w are false.
        if (!UAirship.x && !UAirship.w) {
            val options = AirshipConfigOptions.a().let {
                it.I = hu3.b(4, 1, 16)
                it.H = "EU"
                it.a = config.appKey
                it.b = config.appSecret
                it.p = !config.isDebug
                it.y = R.drawable.ic_notification
                val urls = (c.y(
                    mutableListOf(
                        "https://${application.getString(R.string.deep_link_host)}/*",
                        "${application.getString(R.string.deep_link_scheme)}://*",
                        "https://${application.getString(R.string.deep_link_scheme)}.page.link/*",
                        "https://applinks.${application.getString(R.string.deep_link_scheme)}.de/*",
                    )
                ) as Collection<String>).toTypedArray()
                it.k = Arrays.asList(*urls)
                it.o = true
                it.b()
            }
            UAirship.k(application, options, AirshipListener)
        }

        // Applies a push state that arrived before Airship was ready
        AirshipListener.airshipReadyState.observeFlow(ApplicationScope) { isReady ->
            if (isReady == true) {
                airshipReady = true
                // pendingPushState is still null if no result arrived before readiness, and
                // applyPushState treats null as disabled.
                applyPushState(pendingPushState)
            }
        }

        // Initialize Airship Analytics
        airshipAnalytics.initializeObserver()

        userPushRepository.initializeObserver()
    }

}
