/*
 * Reads the order and identification data once from saved state and exposes it to the data-bound
 * layout through getters. User actions record a tracking event where one is defined and then push
 * a NextAction into a LiveEvent that the activity observes. All values except the event stream are
 * fixed when the view model is built.
 */
package de.talvovio.meincongstar.features.activatesim.startlegitimation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.contracts.mars.LegitimationStatus
import de.talvovio.meincongstar.features.oauth.AuthModel
import javax.inject.Inject
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking

class StartLegitimationViewModel @Inject constructor(
    private val tracking: ViewAndEventTracking,
    private val authModel: AuthModel,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The !! throws if the launching code did not store the info under exactly this key.
     */
    private val info = savedStateHandle
        .get<OrderAndLegitimationInfo>("start legitimation extra data")!!

    val orderNumber = info.orderNumber

    private val hasIdentification = info.hasIdentificationInfo()

    private val identificationCode = info.identificationCode

    /**
     * This is built even when the URL or code is null; the activity hands it to the identification
     * app launcher.
     */
    private val pendingLegitimation = LegitimationStatus.PendingLegitimation(
        info.identificationUrl,
        info.identificationCode
    )

    /**
     * A LiveEvent delivers each value once, so an action is not replayed when the activity
     * re-subscribes after recreation.
     */
    private val nextAction = LiveEvent<NextAction>()

    fun onCloseClicked() {
        tracking.trackEvent(TrackedEvents.tapClosePostIdentView)
        nextAction.setValue(NextAction.GO_TO_MAIN_VIEW)
    }

    fun copyLegitimationCode(context: Context) {
        // If no clipboard service is returned, nothing is copied, tracked or shown.
        ContextCompat.getSystemService(context, ClipboardManager::class.java)?.run {
            setPrimaryClip(
                ClipData.newPlainText(
                    context.getString(R.string.start_legitimation_workflow_number_title),
                    this@StartLegitimationViewModel.identificationCode
                )
            )
            nextAction.setValue(NextAction.SHOW_LEGITIMATION_CODE_COPIED)
            tracking.trackEvent(TrackedEvents.tapCopyPostidentCode)
        }
    }

    fun hasIdentificationInfo(): Boolean = hasIdentification
    fun getNextAction(): LiveEvent<NextAction> = nextAction
    fun getPendingLegitimation() = pendingLegitimation

    fun getIdentificationCode() = identificationCode

    /**
     * Both visibility flags equal hasIdentification, which is true only when both URL and code are
     * present. For example, a URL with a null code makes both false.
     */
    fun getHeadlineText() = identificationCode
    fun isContentVisible() = hasIdentification
    fun isInfoHidden() = hasIdentification

    fun onNextClick() = openPostIdentApp()

    /**
     * The help action leads into the same tracked login flow as the logout menu item.
     */
    fun onHelpClick() = continueToLogin()

    /**
     * This has the same tracking and navigation as the close button.
     */
    fun onCancelClick(context: Context) = onCloseClicked()

    fun continueToLogin() {
        tracking.trackEvent(TrackedEvents.tapContinueToLoginView)
        nextAction.setValue(NextAction.GO_TO_LOGIN_VIEW)
    }

    /**
     * Evaluated on every read, so it reflects the token state at that moment.
     */
    val isAuthenticated: Boolean
        get() = authModel.hasAccessToken()

    fun openPostIdentApp() {
        nextAction.setValue(NextAction.OPEN_POSTIDENT_APP)
    }

    enum class NextAction {
        SHOW_LEGITIMATION_CODE_COPIED,
        OPEN_POSTIDENT_APP,
        GO_TO_LOGIN_VIEW,
        GO_TO_MAIN_VIEW
    }
}
