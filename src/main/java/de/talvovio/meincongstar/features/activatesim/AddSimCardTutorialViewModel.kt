/*
 * Decides, from whether authModel holds an access token, what the tutorial's two buttons say,
 * which analytics event each click records and which navigation step it emits. Clicks go through
 * trackExistingCustomerStep or trackCreateCustomerStep, which both track and set a value on
 * nextStepEvent for the activity to act on. With a token, primary leads to confirm and secondary
 * to customer creation; without one, primary leads to customer creation and secondary to login.
 */
package de.talvovio.meincongstar.features.activatesim

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.oauth.AuthModel
import javax.inject.Inject
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking

class AddSimCardTutorialViewModel @Inject constructor(
    val authModel: AuthModel,
    private val viewAndEventTracking: ViewAndEventTracking
) : ViewModel() {

    /**
     * LiveEvent hands each value to observers once, so a navigation step is not replayed when the
     * activity observes again.
     */
    val nextStepEvent = LiveEvent<NextStepEvent>()

    enum class NextStepEvent {
        NAVIGATE_TO_CREATE_CUSTOMER,
        NAVIGATE_TO_CONFIRM,
        NAVIGATE_TO_LOGIN
    }

    fun onPrimaryButtonClicked() {
        if (authModel.hasAccessToken()) {
            trackExistingCustomerStep()
        } else {
            trackCreateCustomerStep()
        }
    }

    @StringRes
    fun getPrimaryButtonText(): Int {
        return if (authModel.hasAccessToken()) {
            R.string.add_sim_card_tutorial_logged_in_existing_customer_btn
        } else {
            R.string.add_sim_card_tutorial_create_customer_btn
        }
    }

    fun onSecondaryButtonClicked() {
        if (authModel.hasAccessToken()) {
            trackCreateCustomerStep()
        } else {
            trackExistingCustomerStep()
        }
    }

    /**
     * This also emits navigation: with a token it goes to NAVIGATE_TO_CONFIRM, without one to
     * NAVIGATE_TO_LOGIN, which the activity shows as a dialog.
     */
    private fun trackExistingCustomerStep() {
        if (authModel.hasAccessToken()) {
            viewAndEventTracking.trackEvent(TrackedEvents.tapStartWithCurrentAccount)
        } else {
            viewAndEventTracking.trackEvent(TrackedEvents.tapUseExistingAccount)
        }

        if (authModel.hasAccessToken()) {
            nextStepEvent.setValue(NextStepEvent.NAVIGATE_TO_CONFIRM)
        } else {
            nextStepEvent.setValue(NextStepEvent.NAVIGATE_TO_LOGIN)
        }
    }

    /**
     * Always ends at customer creation; the token only changes which tap event is recorded.
     */
    private fun trackCreateCustomerStep() {
        if (authModel.hasAccessToken()) {
            viewAndEventTracking.trackEvent(TrackedEvents.tapStartWithNewAccount)
        } else {
            viewAndEventTracking.trackEvent(TrackedEvents.tapCreateNewAccount)
        }

        nextStepEvent.setValue(NextStepEvent.NAVIGATE_TO_CREATE_CUSTOMER)
    }

    @StringRes
    fun getSecondaryButtonText(): Int {
        return if (authModel.hasAccessToken()) {
            R.string.add_sim_card_tutorial_logged_in_create_customer_btn
        } else {
            R.string.add_sim_card_tutorial_existing_customer_btn
        }
    }

    /**
     * These aliases forward to the primary and secondary members, so callers using either naming
     * reach the same logic.
     */
    fun onFirstButtonClick() = onPrimaryButtonClicked()

    fun onSecondButtonClick() = onSecondaryButtonClicked()

    fun getFirstButtonText() = getPrimaryButtonText()

    fun getSecondButtonText() = getSecondaryButtonText()

    fun onLoginClicked() {
        viewAndEventTracking.trackEvent(TrackedEvents.loginSimCardActivation)

        // openLogin runs only after logout signals success, so login starts once the current
        // session is cleared.
        authModel.logout().subscribe { authModel.openLogin() }
    }

    fun trackCancelLogin() {
        viewAndEventTracking.trackEvent(TrackedEvents.cancelLoginSimCardActivation)
    }
}
