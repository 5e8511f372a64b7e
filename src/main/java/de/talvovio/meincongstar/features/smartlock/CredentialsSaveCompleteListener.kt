/*
 * Turns the outcome of a Credentials API save into a single Boolean for the caller. Success
 * reports true at once. A ResolvableApiException shows a confirmation through the helper's
 * activity and reports true only on RESULT_OK. Any other failure reports false. The Smart Lock
 * user property is set to true before the final answer is known whenever the save succeeds or
 * needs confirmation.
 */
package de.talvovio.meincongstar.features.smartlock

import android.app.Activity
import android.content.IntentSender
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import de.talvovio.meincongstar.features.main.ActivityResult
import de.talvovio.meincongstar.shared.tracking.UserProperties
import timber.log.Timber

/**
 * Kept apart from the request flow's code 10, so the two resolution results are not mixed up.
 */
private const val REQUEST_CODE_SAVE_SMART_LOCK = 11

class CredentialsSaveCompleteListener(private val helper: SmartLockHelper, private val callback: (Boolean) -> Unit) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {

        if (task.isSuccessful) {
            helper.viewAndEventTracking.setUserProperty(UserProperties.AUTH_WITH_SMART_LOCK, true)
            // Erfolgreich
            callback.invoke(true)
            return
        }

        val exception = task.exception
        if (exception is ResolvableApiException) {
            try {
                helper.viewAndEventTracking.setUserProperty(UserProperties.AUTH_WITH_SMART_LOCK, true)
                // Möchte Nutzer bestätigen.
                helper.activity.observeActivityResults(REQUEST_CODE_SAVE_SMART_LOCK, { result: ActivityResult ->
                    // Nutzer muss bestätigen
                    if (result.resultCode == Activity.RESULT_OK) {
                        // Erfolgreich
                        callback.invoke(true)
                    } else { // Abgelehnt.
                        callback.invoke(false)
                    }
                }, true)

                // Started only after the observer above is registered, so the confirmation result
                // is caught.
                exception.startResolutionForResult(helper.activity, REQUEST_CODE_SAVE_SMART_LOCK)
            } catch (e: IntentSender.SendIntentException) {
                // Unable to resolve, message user appropriately
                Timber.e(e, "Failed to send resolution for smartLock credential save request.")
                callback.invoke(false) // Failed
            }
        } else { // Töter Error
            // Unable to resolve, message user appropriately
            Timber.e(exception, "SmartLock save Failed.")
            callback.invoke(false) // Failed
        }
    }
}
