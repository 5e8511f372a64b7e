package de.talvovio.meincongstar.features.settings

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.models.oauth.AuthEvent
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.util.RXLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import rx.subjects.BehaviorSubject

/**
 * State behind the settings screen (layout settings): biometric login, permanent login and push
 * notifications, read from and written to the [SystemDataStore]. What the screen has to show in
 * answer to a toggle (a dialog, a permission request) is put into [nextViewAction].
 */
class SettingsViewModel @Inject constructor(
    val systemDataStore: SystemDataStore,
    private val authModel: AuthModel,
    private val context: Context,
) : ViewModel() {

    /** What the screen shows next; the binding sets it from the switches' clicks. */
    enum class NextViewAction {
        FINGERPRINT,
        REQUEST_PUSH_PERMISSION,
        SHOW_NAVIGATE_TO_APP_SETTINGS_DIALOG,
        CONFIRM_DISABLE_PERMANENT_LOGIN,
    }

    val nextViewAction = MutableLiveData<NextViewAction?>()

    private val permanentLoginSubject = BehaviorSubject.create(systemDataStore.loginPermanentlyEnabled.value)
    private val pushPermissionSubject = BehaviorSubject.create(systemDataStore.pushPermissionGranted.value)

    val permanentLogin = RXLiveData<Boolean>(permanentLoginSubject)

    val pushPermissionGranted = RXLiveData<Boolean>(pushPermissionSubject)

    /** The biometrics row is shown only on devices with biometric hardware. */
    val optionsVisible: Boolean =
        BiometricManager.from(context).canAuthenticate() != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE

    /** The push row is shown where notifications need a runtime permission (Android 13+). */
    val pushVisible: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    private val biometricLoginEnabled = MutableStateFlow(!systemDataStore.loginEncryptedPassword.value.isNullOrEmpty())

    /** Whether biometric login is on: a password is stored encrypted for it. */
    val optionState: StateFlow<Boolean> = biometricLoginEnabled

    @JvmField
    val pushNotificationSetting = PushNotificationSetting()

    init {
        viewModelScope.launch {
            systemDataStore.loginPermanentlyEnabled.collect { permanentLoginSubject.onNext(it) }
        }
        viewModelScope.launch {
            systemDataStore.pushPermissionGranted.collect { pushPermissionSubject.onNext(it) }
        }
        viewModelScope.launch {
            systemDataStore.loginEncryptedPassword.collect { biometricLoginEnabled.value = !it.isNullOrEmpty() }
        }
    }

    /**
     * The biometrics switch was clicked. Switching on without an enrolled biometric asks the screen
     * to offer the system enrolment; with one, the password is asked for again (reauthentication)
     * so it can be stored for biometric login. Switching off clears the stored password.
     */
    fun onOptionToggled() {
        if (biometricLoginEnabled.value) {
            systemDataStore.loginEncryptedPassword.value = null
            systemDataStore.loginCryptoInitVector.value = null
            biometricLoginEnabled.value = false
            return
        }
        when (BiometricManager.from(context).canAuthenticate()) {
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                biometricLoginEnabled.value = false
                nextViewAction.value = NextViewAction.FINGERPRINT
            }

            BiometricManager.BIOMETRIC_SUCCESS ->
                authModel.authState.value =
                    AuthEvent.StartReauthentication(R.string.reauthenticate_info_text_fingerprint)

            else -> biometricLoginEnabled.value = false
        }
    }

    /** Stores the outcome of the push permission request. */
    inner class PushNotificationSetting {
        fun onPermissionGranted() {
            systemDataStore.pushPermissionGranted.value = true
        }

        fun onPermissionDenied() {
            systemDataStore.pushPermissionGranted.value = false
        }
    }
}
