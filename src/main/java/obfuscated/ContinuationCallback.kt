/*
 * Resumes one suspended call from either a credential request or a Retrofit call. Credential
 * results and successful non-null bodies resume it normally, and all errors resume it with an
 * exception.
 */
package obfuscated

import androidx.credentials.exceptions.GetCredentialException
import java.lang.reflect.Method
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

class ContinuationCallback(private val continuation: CancellableContinuation<Any?>) :
        ResultCallback<CredentialResponse>, Callback<Any?> {

    override fun onError(e: GetCredentialException) {
        if (continuation.isActive) {
            continuation.resumeWithException(e)
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            val body: Any? = response.body()

            if (body == null) {
                val request = call.request()

                // The !! expects Retrofit to have attached an Invocation tag, and without one this
                // line throws instead of resuming.
                val invocation: Invocation = request.tag(Invocation::class.java)!!
                val method: Method = invocation.method()

                // A successful response with an empty body still counts as an error; the message
                // names the declaring interface and method that promised a non-null body.
                val e: KotlinNullPointerException = KotlinNullPointerException(
                    "Response from " +
                            method.declaringClass.name +
                            '.' +
                            method.name +
                            " was null but response body type was declared as non-null"
                )


                continuation.resumeWithException(e)
            } else {
                continuation.resume(body)
            }
        } else {
            // A non-successful status becomes an HttpException that holds the response, so the
            // caller can inspect its code and body.
            continuation.resumeWithException(HttpException(response))
        }
    }

    override fun onResult(result: CredentialResponse) {
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
