/*
 * Callback-style contract for creating and fetching credentials with androidx.credentials types.
 * Each request takes a cancellation signal and an executor, and reports through a ResultCallback
 * typed with a response for success and a credential exception for failure. A separate check
 * reports whether the provider can be used on the device.
 */
package obfuscated

import android.content.Context
import android.content.pm.PackageManager
import android.os.CancellationSignal
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialException
import java.util.concurrent.Executor
import org.json.JSONException

interface CredentialProvider {
    fun onCreateCredential(context: Context, request: CredentialRequestBase, cancellationSignal: CancellationSignal, executor: Executor, callback: ResultCallback<androidx.credentials.CreateCredentialResponse, CreateCredentialException>)
    /**
     * The declared checked exceptions mean Java callers must handle package-lookup and JSON
     * failures thrown directly, apart from anything sent to the callback.
     */
    @Throws(PackageManager.NameNotFoundException::class, JSONException::class)
    fun onGetCredential(context: Context, request: androidx.credentials.GetCredentialRequest, cancellationSignal: CancellationSignal, executor: Executor, callback: ResultCallback<CredentialResponse, GetCredentialException>)

    fun isAvailableOnDevice(): Boolean
}
