/*
 * Saves a username and password with the Android Credential Manager and reads a stored password
 * back. Each result becomes a Credentials value tagged with LoginType.CREDENTIAL_MANAGER. Both
 * methods suspend and need the current MainActivity so the system can show its own sheet. Errors
 * do not reach the caller: a failed save returns null, and a failed read returns Credentials with
 * empty fields and autoSignIn set to false.
 */
package de.talvovio.meincongstar.features.credentialmanager

import android.app.Application
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import androidx.credentials.exceptions.CreateCredentialCancellationException
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.features.login.LoginType
import javax.inject.Inject
import javax.inject.Singleton
import obfuscated.Credentials
import obfuscated.Logger
import obfuscated.RetainedMarker

/**
 * Speichert und liest Anmeldedaten über die Credential Manager API.
 */
@RetainedMarker
@Singleton
class CredentialManagerFacade @Inject constructor(app: Application) {

    /**
     * Built once from the application context; as a singleton it is shared by every caller.
     */
    private val credentialManager = CredentialManager.create(app.applicationContext)
    /**
     * Built once and reused by every read; it asks only for password credentials.
     */
    private val credentialHelper = GetCredentialRequest(listOf(GetPasswordOption()))

    /**
     * Returns Credentials on success, and null if the user cancels or any other exception occurs.
     */
    suspend fun createCredential(username: String, password: String, activity: MainActivity): Credentials? {
        return try {
            // The response is ignored; the result is built from the arguments that were passed in.
            credentialManager.createCredential(activity, CreatePasswordRequest(username, password))
                .let {
                    Credentials(
                        username = username,
                        password = password,
                        autoSignIn = true,
                        loginType = LoginType.CREDENTIAL_MANAGER
                    )
                }
        } catch (e: CreateCredentialCancellationException) {
            // This catch must stay ahead of the general Exception catch, because a cancellation is
            // also an Exception and would otherwise be logged as an error.
            Logger.i("User cancelled saving credentials")
            null
        } catch (e: Exception) {
            Logger.e(e, "Error saving credentials")
            null
        }
    }

    /**
     * Never throws on platform errors, so callers must check for an empty username or autoSignIn
     * false to spot a failed read.
     */
    suspend fun getCredential(activity: MainActivity): Credentials {
        return try {
            when (val credential = credentialManager.getCredential(activity, credentialHelper).credential) {
                is PasswordCredential -> {
                    Credentials(
                        username = credential.id,
                        password = credential.password,
                        autoSignIn = true,
                        loginType = LoginType.CREDENTIAL_MANAGER
                    )
                }

                else -> {
                    // Any other credential type is logged by its type string and gives the same
                    // empty result as an exception.
                    Logger.w("Unexpected type of credential: ${credential.type}")
                    Credentials(
                        username = "",
                        password = "",
                        autoSignIn = false,
                        loginType = LoginType.CREDENTIAL_MANAGER
                    )
                }
            }
        } catch (e: Exception) {
            // Every failure lands here, including cancellation or no stored credential, because
            // all exceptions are caught.
            Logger.e(e, "Exception while trying to get credentials")

            Credentials(
                username = "",
                password = "",
                autoSignIn = false,
                loginType = LoginType.CREDENTIAL_MANAGER
            )
        }
    }
}
