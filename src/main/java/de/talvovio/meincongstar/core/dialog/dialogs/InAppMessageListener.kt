package de.talvovio.meincongstar.core.dialog.dialogs

import obfuscated.AppLogger
import obfuscated.r32
import obfuscated.t32
import obfuscated.t94

internal class InAppMessageListener : t32 {

    override fun c(
        scheduleId: String,
        message: r32,
        exception: t94?
    ) {
        AppLogger.debug("onMessageFinished")
        // Clears the shared visibility flag whether or not an exception is passed.
        AirshipInAppMessageDialog.visibleState.value = false
    }

    override fun e(
        scheduleId: String,
        message: r32
    ) {
        // Sets the flag shared by every AirshipInAppMessageDialog instance.
        AirshipInAppMessageDialog.visibleState.value = true
    }

}
