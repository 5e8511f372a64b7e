/*
 * Handles the outcome of a Credentials API request and hands a phone number and password to the
 * caller's callback. A successful task goes to SmartLockHelper for the passwordless check. A
 * ResolvableApiException starts a user-facing resolution, and its result arrives through the
 * helper's activity. The callback's flag is false on the direct path and true after resolution.
 * Failures pass two empty strings and false.
 */
package de.talvovio.meincongstar.features.smartlock

import android.app.Activity
import android.content.IntentSender
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import de.talvovio.meincongstar.features.main.ActivityResult
import de.talvovio.meincongstar.shared.tracking.UserProperties
import timber.log.Timber

/**
 * Differs from the save flow's code 11, so each flow's activity result reaches only its own
 * handler.
 */
private const val REQUEST_CODE_RESOLVE_SMART_LOCK = 10

class CredentialsRequestCompleteListener(private val helper: SmartLockHelper, private val callback: (String, String, Boolean) -> Unit) : OnCompleteListener<CredentialRequestResponse> {

    override fun onComplete(task: Task<CredentialRequestResponse>) {

        if (task.isSuccessful) { // Erfolgreich Credential erhalten.
            helper.viewAndEventTracking.setUserProperty(UserProperties.AUTH_WITH_SMART_LOCK, true)
            // A successful task that carries no credential returns without calling the callback.
            helper.deliverPasswordlessCredential(task.result?.credential ?: return, callback)
            return
        }

        val exception = task.exception

        // An exception of neither type, including null, matches no branch and leaves the callback
        // uncalled.
        when (exception) {
            is ResolvableApiException -> { // Muss vom Nutzer bestätigt oder abgelehnt werden.
                try {
                    val statusCode = exception.statusCode

                    // SIGN_IN_REQUIRED ends the flow silently, so the callback is never invoked in
                    // that case.
                    if (statusCode == CommonStatusCodes.SIGN_IN_REQUIRED) {
                        return
                    }

                    helper.viewAndEventTracking.setUserProperty(UserProperties.AUTH_WITH_SMART_LOCK, true)

                    // Registered before the resolution starts, so the handler is in place when the
                    // result returns. A result other than RESULT_OK leaves the callback uncalled.
                    helper.activity.observeActivityResults(REQUEST_CODE_RESOLVE_SMART_LOCK, { result: ActivityResult ->
                        if (result.resultCode == Activity.RESULT_OK) {
                            val credential = result.data!!.getParcelableExtra<Credential?>(Credential.EXTRA_KEY)
                            credential?.let { helper.deliverCredential(it, true, callback) }
                        }
                    }, true)
                    exception.startResolutionForResult(helper.activity, REQUEST_CODE_RESOLVE_SMART_LOCK)
                } catch (e: IntentSender.SendIntentException) {
                    Timber.e(e, "Failed to send resolution for smartLock credential request.")
                    callback.invoke("", "", false)
                }
            }
            is ApiException -> { // Failend
                Timber.e(exception, "Unsuccessful credential request")
                callback.invoke("", "", false)
            }
        }
    }

}
