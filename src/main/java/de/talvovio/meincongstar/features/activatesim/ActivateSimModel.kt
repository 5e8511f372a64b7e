/*
 * Wraps the Mars service calls of the SIM activation flow as RxJava observables. Each public
 * method builds a request, starts the call on the IO scheduler, switches to the Android main
 * thread and passes the Retrofit Result through a checker. The checkers return successful results
 * unchanged and turn network errors and failing HTTP responses into thrown exceptions, which the
 * observable delivers as onError. AuthModel supplies the customer id and picks the logged-in or
 * anonymous SIM check, and StringHasher derives correlation ids.
 */
package de.talvovio.meincongstar.features.activatesim

import de.talvovio.meincongstar.features.activatesim.createlogin.ValidateCredentialsError
import de.talvovio.meincongstar.features.activatesim.createlogin.ValidateCredentialsException
import de.talvovio.meincongstar.features.activatesim.mars.AddContractRequest
import de.talvovio.meincongstar.features.activatesim.mars.AddContractResponse
import de.talvovio.meincongstar.features.activatesim.mars.CreateCustomerRequest
import de.talvovio.meincongstar.features.activatesim.mars.CreateCustomerResponse
import de.talvovio.meincongstar.features.activatesim.mars.ValidateCredentialsRequest
import de.talvovio.meincongstar.features.activatesim.mars.ValidateCredentialsResponse
import de.talvovio.meincongstar.features.activatesim.mars.ValidateSimRequest
import de.talvovio.meincongstar.features.activatesim.mars.ValidateSimResponse
import de.talvovio.meincongstar.features.main.mars.MSISDN
import de.talvovio.meincongstar.features.oauth.AuthModel
import de.talvovio.meincongstar.shared.network.MarsService
import de.talvovio.meincongstar.shared.network.StandardErrorResponse
import de.talvovio.meincongstar.shared.util.StringHasher

import java.io.IOException

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.adapter.rxjava.HttpException
import retrofit2.adapter.rxjava.Result

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ActivateSimModel @Inject constructor(
        private val marsService: MarsService,
        private val errorConverter: Converter<ResponseBody, StandardErrorResponse>,
        private val authModel: AuthModel,
        private val stringHasher: StringHasher
) {

    /**
     * Because map comes after observeOn, this check and the error-body conversion run on the main
     * thread. A Result holds either an error or a response, so the response is only dereferenced
     * once isError has been ruled out.
     */
    private fun <T> handleResult(result: Result<T>): Result<T> {

        val response = result.response()

        if (result.isError()) {
            throw result.error()!!
        }

        // Any non-2xx status fails. A 400 whose body converts to a StandardErrorResponse throws
        // that response's Mars error. Every other failure, including a 400 with no body or one
        // that converts to null, throws HttpException. An IOException from convert is not caught
        // here and propagates unchanged.
        if (!response!!.isSuccessful) {

            val errorBody = response.errorBody()
            if (errorBody != null) {
                errorConverter.convert(errorBody)?.let {
                    if (response.code() == 400) {
                        throw it.toMarsError()
                    }
                }
            }

            throw HttpException(response)

        }

        return result

    }

    /**
     * Credential-check variant of handleResult with the status cases swapped. A 400 becomes a
     * ValidateCredentialsException built from the error code, text and reason, while any other
     * failing status throws the body's Mars error. A missing body or any null field ends in a
     * NullPointerException.
     */
    private fun handleValidationResult(result: Result<ValidateCredentialsResponse>)
            : Result<ValidateCredentialsResponse> {

        if (result.isError()) {
            throw result.error()!!
        }

        val response = result.response()!!
        if (!response.isSuccessful) {
            val errorBody = response.errorBody()
            try {
                val o = errorConverter.convert(errorBody!!)
                if (response.code() != 400) {
                    throw o!!.toMarsError()
                }
                val error = o?.let { ValidateCredentialsError.fromErrorCode(it.errorCode) }
                val errorText = o?.errorText
                val errorReason = o?.errorReason
                throw ValidateCredentialsException(
                        error!!,
                        errorText!!,
                        errorReason!!
                )
            } catch (e: IOException) {
                // An IOException while reading the body is printed, and the failure then ends in
                // HttpException.
                e.printStackTrace()
                throw HttpException(response)
            }
        }

        return result

    }

    fun addContract(msisdn: MSISDN, puk: String)
            : Observable<Result<AddContractResponse>> {

        val addContractRequest = AddContractRequest(msisdn.toUnformattedPhoneNumberString(), puk)
        val customerId = authModel.customerId
        // The correlation id is derived from the customer id and the request and is sent along
        // with both.
        val correlationId = stringHasher.hashRequest(customerId, addContractRequest)

        return marsService
                .addContract(correlationId, customerId, addContractRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t -> handleResult(t) }

    }

    fun createCustomer(data: CreateCustomerData)
            : Observable<Result<CreateCustomerResponse>> {

        val request = CreateCustomerRequest.fromCreateCustomerData(data)
        val correlationId = stringHasher.hashCustomerData(data)

        return marsService
                .createCustomerNotLoggedIn(correlationId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t -> handleResult(t) }

    }

    fun validateCredentials(username: String, password: String)
            : Observable<Result<ValidateCredentialsResponse>> {

        val request = ValidateCredentialsRequest(username, password)

        // observeOn comes before subscribeOn here, but subscribeOn takes effect wherever it sits,
        // so the call still runs on IO and the check on the main thread, as in the other methods.
        return marsService
                .validateCredentials(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map { t -> handleValidationResult(t) }

    }

    fun validateSim(msisdn: String, puk: String)
            : Observable<Result<ValidateSimResponse>> {

        val request = ValidateSimRequest(msisdn, puk)
        // With an access token the customer-scoped endpoint is used; otherwise the anonymous one,
        // which carries no customer id.
        val serviceCall =
                if (authModel.hasAccessToken())
                    marsService.validateSim(authModel.customerId, request)
                else
                    marsService.validateSimNotLoggedIn(request)

        return serviceCall
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t -> handleResult(t) }

    }

}
