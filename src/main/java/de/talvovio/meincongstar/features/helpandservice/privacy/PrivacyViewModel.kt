package de.talvovio.meincongstar.features.helpandservice.privacy

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.models.optin.OptInRepository
import de.talvovio.meincongstar.core.models.pushnotifications.PushNotificationEvents
import obfuscated.ErrorResponseParser
import de.talvovio.meincongstar.core.push.data.UserPushRepository
import de.talvovio.meincongstar.core.tracking.Tracking
import obfuscated.DialogButton
import de.talvovio.meincongstar.core.ui.components.UiState
import de.talvovio.meincongstar.core.util.AppLogger
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.launchCatching
import de.talvovio.meincongstar.core.util.mapState
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject
import javax.net.ssl.SSLPeerUnverifiedException

class PrivacyViewModel @Inject constructor(
    private val authModel: AuthModel,
    private val privacyPolicyModel: PrivacyPolicyModel,
    private val userPushRepository: UserPushRepository,
    private val viewAndEventTracking: Tracking,
    private val optInRepository: OptInRepository,
    savedStateHandle: SavedStateHandle,
    private val systemDataStore: SystemDataStore
) : ViewModel() {

    private val privacyPolicy: MutableStateFlow<String?> = MutableStateFlow(null)

    private val errorState = MutableStateFlow<UiState.Error<*>?>(null)
    /**
     * Progress shows while this is above zero. A load error resets it to zero.
     */
    private val progressCounter = MutableStateFlow(0)

    private val trackingOptIn: MutableStateFlow<Boolean?> = optInRepository.trackingOptInShown

    val marketingOptIn: MutableStateFlow<Boolean?> = userPushRepository.marketingOptInState

    /**
     * An error always wins over progress and progress wins over content. Dismissed means the
     * policy has loaded, and Hidden means nothing is loaded yet. A missing "ShowFinishButton"
     * argument hides the button, and null opt-ins show as unchecked switches.
     */
    val uiState: DerivedStateFlow<PrivacyViewState> = combineStates(
        privacyPolicy,
        progressCounter.mapState { it > 0 },
        errorState,
        trackingOptIn,
        marketingOptIn,
    ) { privacyPolicy, progress, error, trackingEnabled, marketingEnabled ->
        PrivacyViewState(
            uiState = error ?: if (progress) {
                UiState.Progress(showContent = true)
            } else if (privacyPolicy != null) {
                UiState.Dismissed
            } else {
                UiState.Hidden
            },
            privacyPolicy = privacyPolicy.orEmpty(),
            trackingSwitch = PrivacySwitchItem(
                label = R.string.privacy_switch_text,
                testId = "privacy tracking",
                isChecked = trackingEnabled ?: false
            ),
            marketingSwitch = PrivacySwitchItem(
                label = R.string.privacy_marketing_switch_text,
                testId = "privacy marketing",
                isChecked = marketingEnabled ?: false
            ),
            showFinishButton = savedStateHandle.get<Boolean>("ShowFinishButton") ?: false
        )
    }

    /**
     * None means no navigation is pending.
     */
    val nextAction: MutableStateFlow<NextAction> = MutableStateFlow(NextAction.None)

    init {
        // Null opt-ins become false so the switches start from a definite value. An existing true
        // or false is kept.
        trackingOptIn.value = trackingOptIn.value ?: false
        marketingOptIn.value = marketingOptIn.value ?: false
    }

    fun loadData() {
        viewModelScope.launchCatching(
            onError = { e -> handleLoadError(e) }
        ) {
            // Clearing the old error first removes the dialog as soon as a retry starts.
            errorState.value = null
            privacyPolicy.value = privacyPolicyModel.getPrivacyPolicy()
            // Without authentication the locally held marketing value stays. Otherwise the server
            // value replaces it.
            if (authModel.isAuthenticated()) {
                marketingOptIn.value = userPushRepository.fetchCustomerChannelPermissions().infoAppPushNotification
            }
        }
    }

    /**
     * When authenticated, the choice is stored and, if required, sent in the background. Otherwise
     * it is only stored locally.
     */
    fun changeMarketingPermission(enabled: Boolean) {
        if (authModel.isAuthenticated()) {
            viewModelScope.launchCatching {
                userPushRepository.updateMarketingOptIn(enabled)
                userPushRepository.sendMarketingPermissionIfRequired()
            }
        } else {
            userPushRepository.updateMarketingOptIn(enabled)
        }
        // This runs right away, not after the background update, and whether or not the user is
        // authenticated.
        if (enabled && !systemDataStore.pushPermissionGranted.value) {
            PushNotificationEvents.emit("push_opt_in")
        }
    }

    private fun handleLoadError(e: Throwable) {
        AppLogger.i(e, "Error loading privacy policy or marketing permission")

        // An unverified peer only resets the progress, no error dialog is shown
        if (e is SSLPeerUnverifiedException)
            progressCounter.value = 0
        else {
            // If the parser yields nothing, the dialog has no message text.
            val errorResponse = ErrorResponseParser.parse(e)
            val connectionErrorUiState = UiState.Error(
                message = errorResponse?.errorText,
                confirmButton = DialogButton(event = BookSimCardOverviewEvent.OnRetry),
                cancelButton = DialogButton(event = BookSimCardOverviewEvent.OnDismiss)
            )
            errorState.value = connectionErrorUiState
        }
    }

    sealed class NextAction {
        object Next : NextAction()
        object Back : NextAction()
        object None : NextAction()
        data class OpenLink(val link: String) : NextAction()
    }


}
