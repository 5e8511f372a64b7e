/*
 * Runs the SMS-based password reset against the public API held by publicServices.delegate: it
 * requests a one-time code, verifies it, then sets the new password. setPassword is the suspend
 * core. Its Rx wrappers each block inside runBlocking on the subscribing thread while the HTTP
 * call runs on Dispatchers.IO. Failed responses are sorted by the Retry-After header and the
 * status code into brute-force, input-validation or general Mars errors, and the toOlderError pair
 * turns those into the shared and feature-level error types. The msisdn field is the only state,
 * and it is written only after a code request succeeds.
 */
package de.talvovio.meincongstar.features.resetpassword

import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.network.MarsError
import de.talvovio.meincongstar.core.network.StandardErrorResponse
import de.talvovio.meincongstar.core.network.mars.resetpassword.BruteForceProtectionError
import de.talvovio.meincongstar.core.network.mars.resetpassword.SetPasswordRequest
import de.talvovio.meincongstar.core.network.mars.resetpassword.SetPasswordResponse
import de.talvovio.meincongstar.core.ui.validation.InputValidationError

import obfuscated.DialogProvider
import obfuscated.ForwardingMarsApi
import obfuscated.RatingSource
import obfuscated.RetainedMarker
import javax.inject.Singleton
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody
import retrofit2.Converter

import kotlinx.coroutines.withContext
import kotlinx.coroutines.runBlocking
import de.talvovio.meincongstar.features.resetpassword.mars.ConfirmationCodeRequest
import de.talvovio.meincongstar.features.resetpassword.mars.ConfirmationCodeResponse
import rx.Completable
import rx.Observable

import retrofit2.HttpException

@Singleton
@RetainedMarker
class ResetPasswordModel @Inject constructor(
    private val errorConverter: Converter<ResponseBody, StandardErrorResponse>,
    private val authModel: AuthModel,
    private val dialogProvider: DialogProvider,
    private val publicServices: ForwardingMarsApi
) {
    /**
     * Stays empty until requestConfirmationCode succeeds; after that it holds the last number a
     * code was sent for, which getMasterMsisdn returns.
     */
    var msisdn: String = ""

    suspend fun setPassword(
        msisdn: String,
        confirmationCode: String,
        password: String
    ): SetPasswordResponse {
        // checkNotNull turns a null result from the delegate into an IllegalStateException, so
        // null never reaches the status checks below.
        val response = checkNotNull(withContext(Dispatchers.IO) {
            publicServices.delegate.setPassword(
                SetPasswordRequest(
                    type = "sms",
                    token = confirmationCode,
                    password = password,
                    msisdn = msisdn
                )
            )
        })

        // response.a is the raw HTTP response, b the parsed body and c the error body
        if (response.isSuccessful) {
            // A 2xx response without a body has no user name to store, so it is raised as an
            // HttpException for that response.
            val body = response.body()
                ?: throw HttpException(response)

            // The user id is stored only on a successful response with a body, before the rating
            // dialog is triggered and the body is returned.
            authModel.setUserId(body.userName)
            dialogProvider.handleSharedDialog(RatingSource.PlayStoreRating)
            return body
        } else {
            // Both the error body and its converted form must be non-null; otherwise checkNotNull
            // throws IllegalStateException instead of a mapped error.
            response.errorBody()
                .let { errorBody ->
                    checkNotNull(errorConverter.convert(checkNotNull(errorBody)))
                }.let { errorResponse ->
                    throw when {
                        // Retry-After is checked first, so any response carrying it, such as a
                        // 429, becomes BruteForceProtectionError. A 404 without it becomes
                        // InputValidationError, and a 500 falls through to MarsError.
                        response.headers()["Retry-After"] != null ->
                            BruteForceProtectionError(
                                bfMessage = errorResponse.errorText,
                                bfErrorCode = errorResponse.errorCode,
                                bfErrorReason = errorResponse.errorReason
                            )
                        response.code() in 400..499 ->
                            InputValidationError(
                                errorResponse.errorText,
                                errorResponse.errorCode,
                                errorResponse.errorReason
                            )
                        else ->
                            MarsError(
                                errorResponse.errorText,
                                errorResponse.errorCode,
                                errorResponse.errorReason
                            )
                    }
                }
        }
    }

    // Older-version members (rx), used by the older reset-password presenters: the same calls,
    // their failures in the older error types (shared.network.MarsError, shared.ui.validation.
    // InputValidationError, resetpassword.BruteForceProtectionError) that those presenters tell
    // apart.

    /** The number the reset runs for, which the first step prefills. */
    fun getMasterMsisdn(): String = msisdn

    /** Asks for the SMS code for [msisdn]. */
    fun requestConfirmationCode(msisdn: String): Observable<ConfirmationCodeResponse> =
        Observable.fromCallable {
            // Blocks the Rx subscription thread until the IO-dispatched call finishes; the emitted
            // ConfirmationCodeResponse carries null.
            runBlocking {
                val response = checkNotNull(withContext(Dispatchers.IO) {
                    publicServices.delegate.createOneTimeAuthorization(ConfirmationCodeRequest(msisdn))
                })
                if (!response.isSuccessful) throw toOlderError(response)
                this@ResetPasswordModel.msisdn = msisdn
                ConfirmationCodeResponse(null)
            }
        }

    /** Completes when [code] is the valid SMS code for [msisdn]; a wrong code fails with error code 0. */
    fun submitConfirmationCode(msisdn: String, code: String): Completable =
        Completable.fromCallable {
            runBlocking {
                val response = checkNotNull(withContext(Dispatchers.IO) {
                    publicServices.delegate.verifyOneTimeAuthorization(code, "sms", msisdn)
                })
                if (!response.isSuccessful) throw toOlderError(response)
                // A missing body or a null valid flag fails the same way as valid == false.
                if (response.body()?.valid != true) {
                    throw de.talvovio.meincongstar.shared.ui.validation.InputValidationError(null, 0)
                }
            }
        }

    /** [setPassword] for the older third step. */
    fun setPasswordRx(msisdn: String, confirmationCode: String, password: String): Completable =
        Completable.fromCallable {
            runBlocking {
                try {
                    // Only MarsError is translated here; other failures from setPassword, such as
                    // HttpException or IllegalStateException, pass through unchanged.
                    setPassword(msisdn, confirmationCode, password)
                } catch (e: MarsError) {
                    throw toOlderError(e)
                }
            }
        }

    /**
     * If there is no error body, or the converter returns null, the response is wrapped in a
     * shared MarsError around the Rx HttpException. Otherwise it is classified as in setPassword
     * and converted through the MarsError overload.
     */
    private fun toOlderError(response: retrofit2.Response<*>): Throwable {
        val errorResponse = response.errorBody()?.let { errorConverter.convert(it) }
            ?: return de.talvovio.meincongstar.shared.network.MarsError(retrofit2.adapter.rxjava.HttpException(response))
        return toOlderError(
            if (response.headers()["Retry-After"] != null) {
                BruteForceProtectionError(errorResponse.errorText, errorResponse.errorCode, errorResponse.errorReason)
            } else if (response.code() in 400..499) {
                InputValidationError(errorResponse.errorText, errorResponse.errorCode, errorResponse.errorReason)
            } else {
                MarsError(errorResponse.errorText, errorResponse.errorCode, errorResponse.errorReason)
            }
        )
    }

    private fun toOlderError(e: MarsError): Throwable {
        // A non-numeric error code becomes 0: "1203" gives 1203, but "E12" gives 0.
        val code = e.errorCode.toIntOrNull() ?: 0
        // BruteForceProtectionError is tested before InputValidationError. Each feature error maps
        // to its same-named older counterpart, and every other MarsError maps to the shared
        // MarsError.
        return when (e) {
            is BruteForceProtectionError ->
                de.talvovio.meincongstar.features.resetpassword.BruteForceProtectionError(e.message, code, e.errorReason)
            is InputValidationError ->
                de.talvovio.meincongstar.shared.ui.validation.InputValidationError(e.message, code, e.errorReason)
            else -> de.talvovio.meincongstar.shared.network.MarsError(e.message, code, e.errorReason)
        }
    }
}
