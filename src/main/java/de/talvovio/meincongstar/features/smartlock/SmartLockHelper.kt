/*
 * Wraps one CredentialsClient, taken from the provider at construction, to build, save, request
 * and delete phone-number-and-password credentials. The request and save methods attach the
 * listener classes to the returned tasks. Those listeners call back into the internal deliver
 * methods and use activity and viewAndEventTracking for resolutions and tracking.
 */
package de.talvovio.meincongstar.features.smartlock

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.shared.tracking.UserProperties
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.util.SmartLockCredentialsClientProvider
import javax.inject.Inject

class SmartLockHelper @Inject constructor(
        internal val activity: BaseActivity,
        credentialsClientProvider: SmartLockCredentialsClientProvider,
        internal val viewAndEventTracking: ViewAndEventTracking
) {

    private val credentialsClient: CredentialsClient = credentialsClientProvider.getCredentialsClient()

    /**
     * The phone number serves as both the credential id and its display name.
     */
    private fun buildCredential(mPhoneNumber: String, mPassword: String): Credential {
        return Credential.Builder(mPhoneNumber)
                .setName(mPhoneNumber)
                .setPassword(mPassword)
                .build()
    }

    /**
     * Kapselt die OnCompleteListener für die Statusabfragen.
     *
     * @return der OnCompleteListener
     */
    private fun createRequestCompleteListener(callback:(String, String, Boolean)->Unit): OnCompleteListener<CredentialRequestResponse> {
        return CredentialsRequestCompleteListener(this, callback)
    }

    /**
     * Erstellt den Listener für das Speichern in SmartLOck.
     *
     * @return der OnCompleteListener
     */
    private fun createSaveCompleteListener(callback:(Boolean)->Unit): OnCompleteListener<Void> {
        return CredentialsSaveCompleteListener(this, callback)
    }

    /**
     * Leitet Username und Passwort an den Erzeuger weiter.
     *
     * @param credential die erhaltenen Credentials
     */
    private fun notifyCredentialResult(credential: Credential, z: Boolean, callback:(String, String, Boolean)->Unit) {
        val username = credential.id
        val pw = credential.password
        // A credential missing either id or password is dropped without calling the callback, so
        // the caller may get no answer at all.
        if (username != null && pw != null) {
            callback(username, pw, z)
        }
    }

    /**
     * Dekodiert die von smartLock erhaltenen Credentials und leitet sie an den Listener weiter.
     *
     * @param credential erhaltenes Credential
     */
    private fun handlePasswordlessCredential(credential: Credential, callback:(String, String, Boolean)->Unit) {
        // Passwordlessflow
        if (credential.accountType == null) {
            // Only credentials without an account type are forwarded, always with false. Any other
            // credential is ignored and the callback is not called.
            notifyCredentialResult(credential, false, callback)
        }
    }

    /**
     * The shown caller is the resolution path, which passes true for z. Unlike the passwordless
     * path, this does not check the account type.
     */
    internal fun deliverCredential(credential: Credential, z: Boolean, callback:(String, String, Boolean)->Unit) {
        notifyCredentialResult(credential, z, callback)
    }

    internal fun deliverPasswordlessCredential(credential: Credential, callback:(String, String, Boolean)->Unit) {
        handlePasswordlessCredential(credential, callback)
    }

    /**
     * Builds a credential from the given values and passes it to the client's delete. It ignores
     * the returned task, so the caller learns nothing of the outcome.
     */
    fun storeCredential(username: String, password: String) {
        viewAndEventTracking.setUserProperty(UserProperties.AUTH_WITH_SMART_LOCK, false) // Wird und kann nicht benutz worden sein.

        val mCredential = buildCredential(username, password)
        credentialsClient.delete(mCredential)

    }

    fun requestCredentials(callback:(String, String, Boolean)->Unit) {
        val builder = CredentialRequest.Builder()
        // Only password-based credentials are requested. CredentialsRequestCompleteListener
        // handles the outcome.
        val request = builder
                .setPasswordLoginSupported(true)
                .build()

        val mRequestCompleteTask: Task<CredentialRequestResponse>? = credentialsClient.request(request)
        // If the client returns no task, no listener is attached and the callback is never
        // invoked.
        mRequestCompleteTask?.addOnCompleteListener(createRequestCompleteListener(callback))
    }

    /**
     * Returns the same task the listener was attached to, so callers can also observe it. Returns
     * null when the client gave none.
     */
    fun saveCredentialWithCallback(username: String, password: String, callback:(Boolean)->Unit): Task<Void>? {


        val mCredential = buildCredential(username, password)
        val mSaveCompleteTask: Task<Void>? = credentialsClient.save(mCredential)
        mSaveCompleteTask?.addOnCompleteListener(createSaveCompleteListener(callback))
        return mSaveCompleteTask
    }
}
