/*
 * Updates AirshipPushManager's readiness flag, then reapplies any pending push state it holds on
 * every readiness value.
 */
package de.talvovio.meincongstar.core.push

import obfuscated.AppLogger

class AirshipHubReadyObserver(private val receiver: AirshipPushManager) : (Boolean) -> Unit{
    override fun invoke(isReady: Boolean) {

        AppLogger.log("AIRSHIP: airshipIsReady: $isReady")

        receiver.airshipReady = isReady
        receiver.pendingPushState?.let {
            receiver.applyPushState(pushState = it)
        }
    }
}
