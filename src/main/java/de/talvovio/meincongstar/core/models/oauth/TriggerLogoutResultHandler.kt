package de.talvovio.meincongstar.core.models.oauth

import obfuscated.Logger2
import obfuscated.Result2

object TriggerLogoutResultHandler : (Result2) -> Unit {
    /**
     * Only logs the outcome; a failed server logout reaches no caller.
     */
    override fun invoke(result: Result2) {

        val error = result.error
        if (error != null) {
            Logger2.warn(error, "logout failed")
        } else {
            Logger2.info("logout successful")
        }
    }

}
