/*
 * Holds the privacy screen's state, folding the policy text, the load progress, any load error and
 * the tracking and marketing opt-ins into one uiState flow. loadData fetches the policy and, for a
 * signed-in user, the marketing permission. handleEvent turns view events into store writes,
 * reloads or a NextAction value that the view reacts to. A second Rx-based path loads the policy
 * straight into a TextView and reports acceptance and errors through LiveEvents. onCleared drops
 * that path's subscriptions.
 */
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
import obfuscated.AppLogger
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.launchCatching
import de.talvovio.meincongstar.core.util.mapState
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject
import javax.net.ssl.SSLPeerUnverifiedException
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.hadilq.liveevent.LiveEvent
import de.talvovio.meincongstar.shared.util.BindableField
import de.talvovio.meincongstar.shared.util.HtmlHelper
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Two different SystemDataStore types are injected. systemDataStore supplies the push permission
 * flag, and trackingDataStore stores the tracking choice.
 */
class PrivacyViewModel @Inject constructor(
    private val authModel: AuthModel,
    private val privacyPolicyModel: PrivacyPolicyModel,
    private val userPushRepository: UserPushRepository,
    private val viewAndEventTracking: Tracking,
    private val optInRepository: OptInRepository,
    savedStateHandle: SavedStateHandle,
    private val systemDataStore: SystemDataStore,
    private val trackingDataStore: de.talvovio.meincongstar.shared.SystemDataStore
) : ViewModel() {

    /**
     * Stays null until a load succeeds. A non-null value moves uiState from Hidden to Dismissed.
     */
    private val privacyPolicy: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * When this is set, it takes priority over progress and policy in uiState.
     */
    private val errorState = MutableStateFlow<UiState.Error<*>?>(null)
    /**
     * Counts the running loads rather than acting as a flag. For example, two overlapping loads
     * raise it to 2, and progress shows until both have finished.
     */
    private val progressCounter = MutableStateFlow(0)

    /**
     * Taken from the repository rather than created here, so the repository's flow is the one that
     * receives these writes.
     */
    private val trackingOptIn: MutableStateFlow<Boolean?> = optInRepository.trackingOptInShown

    val marketingOptIn: MutableStateFlow<Boolean?> = userPushRepository.marketingOptInState

    /**
     * The error comes first, then progress, then the loaded policy. For example, with no error and
     * a counter of 1, the result is Progress with the content still shown. With a counter of 0 and
     * a policy present, the result is Dismissed. Null switch states show as unchecked, and a
     * missing ShowFinishButton argument hides the button.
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
                UiState.Progress<Nothing>(showContent = true)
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
     * Starts as Idle and is set only by handleEvent. No code here sets it back to Idle.
     */
    val nextAction: MutableStateFlow<NextAction> = MutableStateFlow(NextAction.Idle)

    init {
        // A null state becomes false so the switches start from a defined value, while an existing
        // value is kept.
        trackingOptIn.value = trackingOptIn.value ?: false
        marketingOptIn.value = marketingOptIn.value ?: false
    }

    fun loadData() {
        viewModelScope.launchCatching(
            onError = { e -> handleLoadError(e) }
        ) {
            // Clears the previous error first, because an error in uiState would otherwise hide
            // the new progress.
            errorState.value = null
            progressCounter.value += 1
            // The policy is stored before the permission fetch, so it stays shown even if that
            // fetch fails.
            privacyPolicy.value = privacyPolicyModel.getPrivacyPolicy()
            // When the user is not signed in, the marketing switch keeps its current value.
            if (authModel.isAuthenticated()) {
                marketingOptIn.value = userPushRepository.fetchCustomerChannelPermissions().infoAppPushNotification
            }
            // Only reached on success; on failure, handleLoadError resets the counter instead.
            progressCounter.value -= 1
        }
    }

    /**
     * For a signed-in user, storing and sending happen in a coroutine whose errors are caught.
     * Otherwise the choice is only stored, synchronously.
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
        // Runs in both branches without waiting for the update, so enabling marketing while push
        // permission is missing raises the push opt-in right away.
        if (enabled && !systemDataStore.pushPermissionGranted.value) {
            PushNotificationEvents.emit("push_opt_in")
        }
    }

    private fun handleLoadError(e: Throwable) {
        AppLogger.i(e, "Error loading privacy policy or marketing permission")

        // An unverified peer only resets the progress, no error dialog is shown
        if (e is SSLPeerUnverifiedException)
            // Resetting to 0 rather than decrementing ends the progress for every running load.
            progressCounter.value = 0
        else {
            progressCounter.value = 0
            // When the parser finds no errorText, the dialog message is null.
            val errorResponse = ErrorResponseParser.parse(e)
            val connectionErrorUiState = UiState.Error(
                message = errorResponse?.errorText,
                confirmButton = DialogButton(event = BookSimCardOverviewEvent.OnRetry),
                cancelButton = DialogButton(event = BookSimCardOverviewEvent.OnDismiss)
            )
            errorState.value = connectionErrorUiState
        }
    }

    // Older version (PrivacyActivity): the policy is loaded into the given text view, and the
    // accept button is offered only when the screen was started for a result.
    val startedForResult: BindableField<Boolean> = BindableField(false)

    val privacyAcceptedEvent = LiveEvent<Boolean>()

    val errorEvent = LiveEvent<Throwable>()

    val loadingPolicy: BindableField<Boolean> = BindableField(false)

    private val subscriptions = CompositeSubscription()

    /**
     * The fetch runs on the io scheduler, and its result is handled on the main thread, where the
     * TextView may be changed. The subscription is kept so onCleared can drop it.
     */
    fun loadPrivacyPolicy(textView: TextView) {
        loadingPolicy.value = true
        subscriptions.add(
            privacyPolicyModel.getPrivacyPolicyRx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ html ->
                    loadingPolicy.value = false
                    textView.text = HtmlHelper.fromHtml(html, textView.context)
                    // Without this movement method, links in the HTML would not respond to taps.
                    textView.movementMethod = LinkMovementMethod.getInstance()
                }, { error ->
                    AppLogger.i(error, "Error loading privacy policy")
                    loadingPolicy.value = false
                    // The view receives the failure here; loadingPolicy was already cleared, so no
                    // spinner stays.
                    errorEvent.value = error
                })
        )
    }

    fun acceptPrivacy() {
        privacyAcceptedEvent.value = true
    }

    /**
     * Unsubscribes any pending policy request, so it cannot write to a TextView after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        subscriptions.clear()
    }

    /**
     * The actions of the privacy view: retry loading, leave on a dismissed error, finish, switch
     * tracking or marketing, retry sending the marketing permission, open a link.
     */
    fun handleEvent(event: BookSimCardOverviewEvent) {
        when (event) {
            BookSimCardOverviewEvent.OnRetry -> loadData()
            BookSimCardOverviewEvent.OnDismiss -> nextAction.value = NextAction.Retry
            // Bullet has no action here.
            BookSimCardOverviewEvent.Bullet -> Unit
            BookSimCardOverviewEvent.OnFinish -> nextAction.value = NextAction.Finish
            is BookSimCardOverviewEvent.OnTrackingChange -> {
                // Firebase Analytics follows the older store's setting, as with the opt-in's answer.
                trackingDataStore.setTrackingEnabled(event.enabled)
                trackingDataStore.setShownTrackingOptIn(true)
                trackingOptIn.value = event.enabled
            }
            is BookSimCardOverviewEvent.OnMarketingChange -> changeMarketingPermission(event.enabled)
            is BookSimCardOverviewEvent.OnSetPermissionRetryClick -> changeMarketingPermission(event.enabled)
            is BookSimCardOverviewEvent.OnLinkClick -> nextAction.value = NextAction.OpenLink(event.link)
        }
    }

    /**
     * Single pending outcome for the view: Idle means nothing to do, and OpenLink carries the
     * clicked link.
     */
    sealed class NextAction {
        object Finish : NextAction()
        object Retry : NextAction()
        object Idle : NextAction()
        data class OpenLink(val url: String) : NextAction()
    }


}
