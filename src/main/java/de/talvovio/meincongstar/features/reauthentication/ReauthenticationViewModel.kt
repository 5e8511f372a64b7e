/*
 * Reauthenticates the signed-in user by checking a password typed in, taken from stored
 * credentials or loaded through biometrics. Each path calls login, which fills the password field
 * and login type and then calls callRevalidate. callRevalidate runs RevalidateSubscriber on an io
 * thread and delivers results on the main thread. Success clears the field and emits
 * FinishSuccessfully, and errors go to revalidateError. All Rx work is added to
 * compositeSubscription, which releaseResources clears.
 */
package de.talvovio.meincongstar.features.reauthentication

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.livedata.map
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.models.oauth.RevalidateSubscriber
import de.talvovio.meincongstar.core.network.mars.oauth.OauthError
import de.talvovio.meincongstar.core.util.bindToLiveData
import de.talvovio.meincongstar.features.biometrics.BiometricsHelper
import de.talvovio.meincongstar.features.biometrics.CredentialStore
import de.talvovio.meincongstar.features.login.LoginType
import de.talvovio.validation.FormValidator
import de.talvovio.validation.ValidationRules
import kotlinx.coroutines.launch
import obfuscated.AppLogger
import obfuscated.DistinctMutableLiveData
import javax.inject.Inject
import obfuscated.NotEmptyRule
import obfuscated.SingleEventLiveData
import obfuscated.TokenRefreshCallable
import obfuscated.BaseViewModel
import obfuscated.times
import rx.subscriptions.CompositeSubscription
import rx.Observable
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * View model for reauthentication. Holds and handles the state.
 */
class ReauthenticationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val resources: Resources,
    internal val authModel: AuthModel,
    private val credentialStore: CredentialStore,
    private val biometricsHelper: BiometricsHelper
) : BaseViewModel() {

    /**
     * The resource id comes from saved state under "REAUTHENTICATION_INFO_TEXT", falling back to
     * the default text, and is resolved to a string once at construction.
     */
    val infoText = resources.getString(savedStateHandle.get<Int>("REAUTHENTICATION_INFO_TEXT") ?: R.string.reauthenticate_info_text)

    /**
     * Backed by the saved state handle with CLASSIC as default; login overwrites it with the
     * method actually used.
     */
    val loginType = savedStateHandle.getLiveData("loginType", LoginType.CLASSIC)

    val events = SingleEventLiveData<Event>()

    /**
     * Contains the entered password
     */
    val password = DistinctMutableLiveData<String>("") * ValidationRules.of(NotEmptyRule())

    /**
     * Enables the submit button once a non-blank password is entered
     */
    val submitButtonEnabled = password.liveData.map { !it.isNullOrBlank() }

    /**
     * Defines loading state
     */
    val loading = DistinctMutableLiveData<Boolean>(false)

    private val compositeSubscription = CompositeSubscription()

    /**
     * Registering password lets showError attach a message to that field.
     */
    val validator = FormValidator(resources, this).apply {
        register(password)
    }

    override fun releaseResources() {
        compositeSubscription.clear()
    }

    /**
     * OauthError "wrong_credentials" is not logged and shows an inline error. "invalid_token"
     * triggers a token refresh. Any other OauthError is logged and also shows the inline error.
     * Non-OauthError failures are logged and emit Failed.
     */
    private fun revalidateError(it: Throwable) {
        if (it is OauthError) {
            if("wrong_credentials" != it.message){
                AppLogger.e(it, "Revalidate Password failed")
            }
            // An expired token is refreshed and the revalidation retried only when the refresh
            // reports success; a refresh reporting false shows no error and sends no event, a
            // failed one is handled as a failure.
            if ("invalid_token" == it.message) {
                // Refresh the token and retry the revalidation on success
                compositeSubscription.add(
                    Single.fromCallable(TokenRefreshCallable(authModel, null)).subscribeOn(Schedulers.io()).subscribe({
                        if (it) {
                            // Retries with whatever the password field holds at this moment, which
                            // is still the submitted value because it is cleared only on success.
                            callRevalidate()
                        }
                    }, { error ->
                        AppLogger.e(error, "Token check failed")
                        // postEvent is used because this callback runs on the io thread
                        // (subscribeOn without observeOn).
                        events.postEvent(Event.Failed)
                    })
                )
            } else {
                val errorMessage = resources.getString(R.string.reauthentication_failed)
                validator.showError(errorMessage, password)
            }
        } else {
            AppLogger.e(it, "Revalidate Password failed")
            // Setting value directly is possible here because observeOn delivers errors on the
            // main thread.
            events.value = Event.Failed
        }
    }


    fun callRevalidate() {
        // A missing login name becomes an empty string in the success event.
        val userName = authModel.systemDataStore.loginName.value ?: ""
        val password = password.liveData.value ?: ""
        compositeSubscription.add(
            Observable.create(RevalidateSubscriber(authModel, password)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).bindToLiveData(loading).subscribe(
                {
                    // The field is cleared before the event; the local copy keeps the submitted
                    // password for FinishSuccessfully.
                    this.password.liveData.value = ""
                    events.value = Event.FinishSuccessfully(userName, password)
                },
                {
                    revalidateError(it)
                }
            )
        )
    }


    fun login(password: String, loginType: LoginType) {
        this.password.liveData.value = password
        this.loginType.value = loginType
        // loading is raised at once, before the revalidation request is subscribed.
        loading.value = true
        callRevalidate()
    }

    /**
     * If no credential is loaded, nothing happens and no event is sent.
     */
    fun fingerPrintIconClicked() {
        viewModelScope.launch {
            biometricsHelper.loadStoredCredential()?.let {
                login(it.password, LoginType.BIOMETRICS)
            }
        }
    }


    fun reauthenticateWithStoredCredentials() {
        viewModelScope.launch {
            credentialStore.getStoredCredential()?.let { storedCredential ->
                val password = storedCredential.password
                // A null or empty stored password is skipped silently, leaving the user to type
                // one.
                if (!password.isNullOrEmpty()) {
                    login(password, storedCredential.loginType)
                }
            }
        }
    }


    /**
     * Outcomes sent to the screen: success with the name and password used, or a general failure.
     */
    sealed class Event {
        data class FinishSuccessfully(val userName: String, val password: String) : Event()
        object Failed : Event()
    }
}
