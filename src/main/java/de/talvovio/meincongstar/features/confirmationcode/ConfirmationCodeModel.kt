package de.talvovio.meincongstar.features.confirmationcode

import de.talvovio.meincongstar.core.network.MarsError
import de.talvovio.meincongstar.core.network.StandardErrorResponse
import de.talvovio.meincongstar.core.network.mars.resetpassword.BruteForceProtectionError
import de.talvovio.meincongstar.core.ui.validation.InputValidationError
import de.talvovio.meincongstar.features.resetpassword.mars.ConfirmationCodeRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import obfuscated.CoroutineDispatchers
import obfuscated.ForwardingMarsApi
import javax.inject.Inject
import obfuscated.MarsApiDelegate
import javax.inject.Singleton
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response

/**
 * Requests and validates confirmation codes (one-time authorizations) for a [ConfirmationCodeTarget]:
 * the public service for a customer who is not logged in, the protected one otherwise. Remembers
 * when a code was last sent to a target, keyed by `formatTarget(false)`, so the screens can count
 * down until another code may be requested.
 */
@Singleton
class ConfirmationCodeModel @Inject constructor(
    private val publicServices: ForwardingMarsApi,
    private val protectedServices: MarsApiDelegate,
    private val errorConverter: Converter<ResponseBody, StandardErrorResponse>,
) {
    private val sentAt = MutableStateFlow<Map<String, Long>>(emptyMap())

    /** When a code was last sent, by target key (the msisdn or e-mail address). */
    var codesByMsisdn: Map<String, Long>
        get() = sentAt.value
        set(value) {
            sentAt.value = value
        }

    /** The send times as they are now. */
    val sentAtFlow: Map<String, Long>
        get() = sentAt.value

    /** Seconds left until another code may be requested, or null when none is pending. */
    fun countdownSeconds(sentAtMillis: Long?): Int? {
        if (sentAtMillis == null) return null
        val left = COUNTDOWN_SECONDS - ((System.currentTimeMillis() - sentAtMillis) / 1000L).toInt()
        return if (left > 0) left else null
    }

    /** Emits the seconds left for [key] every second, then null once the countdown has run out. */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun getCountdownFlowFor(key: String): Flow<Int?> =
        sentAt.map { it[key] }.distinctUntilChanged().transformLatest { at ->
            var seconds = countdownSeconds(at)
            emit(seconds)
            while (seconds != null) {
                delay(1000L)
                seconds = countdownSeconds(at)
                emit(seconds)
            }
        }

    suspend fun requestCode(target: ConfirmationCodeTarget) {
        val response = withContext(CoroutineDispatchers.io) {
            when (target) {
                is ConfirmationCodeTarget.PublicService ->
                    publicServices.delegate.createOneTimeAuthorization(ConfirmationCodeRequest(target.msisdn))
                is ConfirmationCodeTarget.ProtectedServiceWithSMS ->
                    protectedServices.createOneTimeAuthorization(target.customerId, ConfirmationCodeRequest(target.msisdn))
                is ConfirmationCodeTarget.ProtectedServiceWithEmail ->
                    protectedServices.createOneTimeAuthorization(target.customerId, ConfirmationCodeRequest(null))
            }
        }
        checkResponse(response)
        codesByMsisdn = codesByMsisdn + (target.formatTarget(false) to System.currentTimeMillis())
    }

    suspend fun requestNewCode(target: ConfirmationCodeTarget) = requestCode(target)

    /** Throws an [InputValidationError] with code "0" when the backend does not confirm the code. */
    suspend fun validateCode(target: ConfirmationCodeTarget, code: String) {
        val response = withContext(CoroutineDispatchers.io) {
            when (target) {
                is ConfirmationCodeTarget.PublicService ->
                    publicServices.delegate.verifyOneTimeAuthorization(code, target.requestType.name, target.msisdn)
                is ConfirmationCodeTarget.ProtectedServiceWithSMS ->
                    protectedServices.verifyOneTimeAuthorization(target.customerId, code, target.requestType.name)
                is ConfirmationCodeTarget.ProtectedServiceWithEmail ->
                    protectedServices.verifyOneTimeAuthorization(target.customerId, code, target.requestType.name)
            }
        }
        checkResponse(response)
        if (response?.body()?.valid != true) {
            throw InputValidationError(null, "0", null)
        }
    }

    private fun checkResponse(response: Response<*>?) {
        if (response == null) throw MarsError(null as String?)
        if (response.isSuccessful) return
        val errorResponse = response.errorBody()?.let { errorConverter.convert(it) }
            ?: throw HttpException(response)
        throw when {
            response.headers()["Retry-After"] != null ->
                BruteForceProtectionError(errorResponse.errorText, errorResponse.errorCode, errorResponse.errorReason)
            response.code() in 400..499 ->
                InputValidationError(errorResponse.errorText, errorResponse.errorCode, errorResponse.errorReason)
            else -> errorResponse.toMarsError()
        }
    }

    companion object {
        /** Seconds before another code may be requested for the same target. */
        const val COUNTDOWN_SECONDS = 60
    }
}
