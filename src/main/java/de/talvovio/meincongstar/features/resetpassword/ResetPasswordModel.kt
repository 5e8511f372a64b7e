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
import obfuscated.Singleton2
import obfuscated.h52
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody as wa4
import retrofit2.Converter as ErrorConverter

import kotlinx.coroutines.withContext

import retrofit2.HttpException

@Singleton2
@RetainedMarker
class ResetPasswordModel @h52 constructor(
    private val errorConverter: ErrorConverter<wa4, StandardErrorResponse>,
    private val authModel: AuthModel,
    private val dialogProvider: DialogProvider,
    private val publicServices: ForwardingMarsApi
) {
    var msisdn: String = ""

    suspend fun setPassword(
        msisdn: String,
        confirmationCode: String,
        password: String
    ): SetPasswordResponse {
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
            // A success status without a parsed body is still treated as a failure and thrown as
            // HttpException.
            val body = response.body()
                ?: throw HttpException(response)

            // The user id and the rating prompt are applied only after a successful response that
            // has a body.
            authModel.setUserId(body.userName)
            dialogProvider.handleSharedDialog(RatingSource.PlayStoreRating)
            return body
        } else {
            // A missing error body, or one the converter returns null for, ends in
            // IllegalStateException rather than a typed error.
            response.errorBody()
                .let { errorBody ->
                    checkNotNull(errorConverter.convert(checkNotNull(errorBody)))
                }.let { errorResponse ->
                    throw when {
                        // Checked before the status range, so a throttled response with a 4xx
                        // status, such as 429 carrying Retry-After, becomes
                        // BruteForceProtectionError and not InputValidationError.
                        response.headers()["Retry-After"] != null ->
                            BruteForceProtectionError(
                                bfMessage = errorResponse.errorText,
                                bfErrorCode = errorResponse.errorCode,
                                bfErrorReason = errorResponse.errorReason
                            )
                        // Any other 4xx status becomes an input error. 5xx and everything else
                        // fall through to MarsError.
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
}
