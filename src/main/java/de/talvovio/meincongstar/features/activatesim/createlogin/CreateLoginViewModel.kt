/*
 * Holds the state and logic of the create-login form. Annotated username and password fields are
 * checked locally by ValidationController. If they pass, ActivateSimModel validates the
 * credentials remotely. On success the credentials are copied into the customer data from
 * SavedStateHandle and a navigate action is emitted. On failure the server message is attached to
 * the matching field, or a general-error action is emitted. A pending request is unsubscribed in
 * onCleared.
 */
package de.talvovio.meincongstar.features.activatesim.createlogin

import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent
import com.mobsandgeeks.saripaar.annotation.Length
import com.mobsandgeeks.saripaar.annotation.Order
import com.mobsandgeeks.saripaar.annotation.Pattern
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.activatesim.ActivateSimModel
import de.talvovio.meincongstar.features.activatesim.CreateCustomerData
import de.talvovio.meincongstar.features.activatesim.POSCardProductInfo
import de.talvovio.meincongstar.features.main.BaseActivity
import javax.inject.Inject
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.ViewAndEventTracking
import de.talvovio.meincongstar.shared.ui.customviews.InputRulesLiveValidationView
import de.talvovio.meincongstar.shared.ui.validation.OccurredError
import de.talvovio.meincongstar.shared.ui.validation.SufficientPasswordStrength
import de.talvovio.meincongstar.shared.ui.validation.ValidationController
import de.talvovio.meincongstar.shared.util.BindableField
import timber.log.Timber

class CreateLoginViewModel @Inject constructor(
    activity: BaseActivity,
    private val viewAndEventTracking: ViewAndEventTracking,
    private val activateSimModel: ActivateSimModel,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Both extras are required: if either key is missing, construction fails at the !!.
     */
    private val customerData: CreateCustomerData =
        savedStateHandle["extra create customer data"]!!

    private val productInfo: POSCardProductInfo =
        savedStateHandle["EXTRA_PRODUCT_INFO"]!!

    /**
     * Usernames are rejected if they start with "01" or are all digits. Otherwise they may hold
     * letters, digits and the quoted punctuation, 8 to 32 characters long. For example,
     * "01abcdefg" and "12345678" fail, but "user.name1" passes.
     */
    @Order(1)
    @Pattern(
        regex = "^(?!01.*\$)(?!^\\d+\$)[a-zA-Z\\d\\Q@:.-_\\E]{8,32}\$",
        messageResId = R.string.create_login_username_invalid
    )
    @Length(
        min = 8,
        max = 32,
        messageResId = R.string.create_login_username_invalid
    )
    val username = BindableField<String>()

    @Order(2)
    @SufficientPasswordStrength(
        messageResId = R.string.create_login_password_invalid
    )
    /**
     * Passwords must pass the strength rule and be 8 to 16 characters long.
     */
    @Length(
        min = 8,
        max = 16,
        messageResId = R.string.create_login_password_invalid
    )
    val password = BindableField<String>()

    /**
     * Holds the name of an InputRulesLiveValidationView.Type, not the enum itself, so the rules
     * view can show hints for the field in focus. It starts on USER_NAME.
     */
    val focusedField =
        BindableField(InputRulesLiveValidationView.Type.USER_NAME.name)

    val loading = BindableField(false)
    val type get() = focusedField
    val isLoading get() = loading

    val nextActionEvent = LiveEvent<NextAction>()

    /**
     * Set only while a remote check has been started, so onCleared can stop it.
     */
    private var disposeCredentialsCheck: (() -> Unit)? = null

    val validationController = ValidationController(this, activity, activity)

    private fun handleValidationError(e: Throwable) {
        if (e is ValidateCredentialsException) {
            val validateCredentialsError = e.error

            viewAndEventTracking.trackEventWithValue(
                TrackedEvents.credentialsValidationFailed,
                "${validateCredentialsError.errorCode} ${e.errorReason}"
            )

            // Server errors are sorted by category. Username errors go to the username field and
            // password errors to the password field. Any other code becomes a general error.
            when (validateCredentialsError) {
                in ValidateCredentialsError.usernameErrors -> {
                    validationController.setValidationError(
                        username,
                        OccurredError(message = e.errorText)
                    )
                }
                in ValidateCredentialsError.passwordErrors -> {
                    validationController.setValidationError(
                        password,
                        OccurredError(message = e.errorText)
                    )
                }
                else -> showGeneralError(e)
            }
        } else {
            // Failures other than ValidateCredentialsException are tracked only by their message.
            viewAndEventTracking.trackEventWithValue(
                TrackedEvents.credentialsValidationFailed,
                "${e.message}"
            )

            showGeneralError(e)
        }
    }

    private fun handleValidationSuccess() {
        viewAndEventTracking.trackEvent(TrackedEvents.credentialsValidationSuccess)

        val usernameValue = username.value
        val passwordValue = password.value

        // Stops navigation with incomplete credentials by turning it into the general-error path.
        if (usernameValue == null || passwordValue == null) {
            Timber.w("empty username or password")
            return showGeneralError(Throwable())
        }

        // copy keeps every other field of the customer data from the previous step.
        val enhancedCustomerData = customerData.copy(
            username = usernameValue,
            password = passwordValue
        )

        nextActionEvent.value = NextAction(
            NextActionType.NAVIGATE_TO_CONFIRM_PAGE,
            productInfo,
            enhancedCustomerData
        )
    }

    private fun showGeneralError(e: Throwable) {
        nextActionEvent.value = NextAction(NextActionType.SHOW_GENERAL_ERROR)
        Timber.e(e)
    }

    private fun updateFocusedField(fieldId: Int) {
        // Any view id other than the username field counts as the password field.
        focusedField.value = if (fieldId == R.id.create_login_username_value) {
            InputRulesLiveValidationView.Type.USER_NAME.name
        } else {
            InputRulesLiveValidationView.Type.PASSWORD.name
        }
    }

    fun onContinueClicked() {
        viewAndEventTracking.trackEvent(TrackedEvents.tapCreateLoginContinue)

        validationController.validate()
        // username and password must not be the same
        if (username.value.equals(password.value)) {
            // This check runs after validate(), so it can add an extra password error. Kotlin's
            // null-safe equals is also true when both values are null. Example: username
            // "abcdefgh" and password "abcdefgh" flag the password and send no request.
            validationController.setValidationError(
                password,
                OccurredError(messageResId = R.string.create_login_password_invalid)
            )
        } else if (!validationController.hasValidationErrors()) {
            // The spinner is shown here, and doOnTerminate clears it after either success or
            // error.
            loading.value = true
            val subscription = activateSimModel.validateCredentials(username.value!!, password.value!!)
                .doOnTerminate { loading.value = false }
                .subscribe({ handleValidationSuccess() }, { e -> handleValidationError(e) })
            disposeCredentialsCheck = { subscription.unsubscribe() }
        }
    }

    /**
     * The getter builds a new listener on each access. Only gaining focus changes focusedField;
     * losing focus is ignored.
     */
    val focusChangeListener: View.OnFocusChangeListener
        get() = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                updateFocusedField(v.id)
            }
        }

    val onFocusChangeListener get() = focusChangeListener

    fun onSubmitClick() = onContinueClicked()

    override fun onCleared() {
        // Unsubscribing stops a late result from calling handlers on a cleared view model.
        disposeCredentialsCheck?.invoke()
        disposeCredentialsCheck = null
        super.onCleared()
    }

    enum class NextActionType {
        NAVIGATE_TO_CONFIRM_PAGE,
        SHOW_GENERAL_ERROR
    }

    /**
     * productInfo and customerData are set only for NAVIGATE_TO_CONFIRM_PAGE; error actions leave
     * both null.
     */
    data class NextAction(
        val type: NextActionType,
        val productInfo: POSCardProductInfo? = null,
        val customerData: CreateCustomerData? = null
    )
}
