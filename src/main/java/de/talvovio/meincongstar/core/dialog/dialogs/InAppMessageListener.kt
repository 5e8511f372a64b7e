/*
 * Mirrors in-app message visibility into AirshipInAppMessageDialog.visibleState, which every
 * dialog reads as loading.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

import com.urbanairship.iam.InAppMessage
import com.urbanairship.iam.ResolutionInfo
import obfuscated.AppLogger

internal class InAppMessageListener : com.urbanairship.iam.InAppMessageListener {

    /**
     * Clears visibility whatever the resolution, including a null ResolutionInfo.
     */
    override fun onMessageFinished(
        scheduleId: String,
        message: InAppMessage,
        exception: ResolutionInfo?
    ) {
        AppLogger.debug("onMessageFinished")
        AirshipInAppMessageDialog.visibleState.value = false
    }

    override fun onMessageDisplayed(
        scheduleId: String,
        message: InAppMessage
    ) {
        AirshipInAppMessageDialog.visibleState.value = true
    }

}
