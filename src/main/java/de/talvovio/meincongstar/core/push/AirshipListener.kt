/*
 * Single Airship callback object. When Airship is ready, it registers itself for push, channel and
 * in-app message events and publishes readiness through airshipReadyState. The flag turns true
 * only once a channel id exists, either already at ready time or later through onChannelCreated.
 * AirshipAnalytics observes that flow. The push and in-app callbacks only log.
 */
package de.talvovio.meincongstar.core.push

import com.urbanairship.UAirship
import com.urbanairship.automation.InAppAutomation
import com.urbanairship.channel.AirshipChannelListener
import com.urbanairship.push.PushListener
import com.urbanairship.push.PushMessage
import kotlinx.coroutines.flow.MutableStateFlow
import com.urbanairship.iam.InAppMessage
import com.urbanairship.iam.InAppMessageListener
import com.urbanairship.iam.ResolutionInfo
import obfuscated.AppLogger
import obfuscated.MainThreadUtils

object AirshipListener :
    UAirship.OnReadyCallback,
    PushListener,
    AirshipChannelListener,
    InAppMessageListener {

    /**
     * Starts false and is only ever set to true here, on the main thread.
     */
    val airshipReadyState = MutableStateFlow(false)

    override fun onAirshipReady(airship: UAirship) {
        airship.pushManager.addPushListener(this)
        airship.channel.addChannelListener(this)
        InAppAutomation.shared().inAppMessageManager.addInAppMessageListener(this)
        // The channel id is read and the flag written on the main thread, the same thread
        // onChannelCreated uses.
        MainThreadUtils.runOnMainThread {
            val channelId = airship.channel.id
            AppLogger.log("AIRSHIP: onAirshipReady, alreadyExistingChannel: $channelId")
            // Without an existing channel id, readiness waits for onChannelCreated.
            if (!channelId.isNullOrEmpty()) {
                airshipReadyState.value = true
            }
        }
    }

    /**
     * Readiness needs only the channel's existence; the new id itself is not used.
     */
    override fun onChannelCreated(channelId: String) {
        MainThreadUtils.runOnMainThread {
            airshipReadyState.value = true
        }
    }

    override fun onPushReceived(message: PushMessage, isPosted: Boolean) {
        AppLogger.log("AIRSHIP: onPushReceived message: $message notificationPosted: $isPosted")
    }

    override fun onMessageDisplayed(scheduleId: String, message: InAppMessage) {
        AppLogger.log("AIRSHIP: onMessageDisplayed: scheduleId: $scheduleId | message: $message")
    }

    override fun onMessageFinished(scheduleId: String, message: InAppMessage, t: ResolutionInfo) {
        AppLogger.log("AIRSHIP: onMessageFinished: scheduleId: $scheduleId | message: $message | resolutionInfo: $t")
    }

}
