package de.talvovio.meincongstar.features.feedback

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.talvovio.ja.R
import de.talvovio.livedata.map
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import javax.inject.Inject
import obfuscated.SingleEventLiveData

/**
 * resources is public because FeedbackScreen builds the email body from it.
 */
class FeedbackViewModel @Inject constructor(savedStateHandle: SavedStateHandle,
                        customerRepository: CustomerRepository,
                        selectedContractRepository: SelectedContractRepository,
                        val resources: Resources) : ViewModel() {

    /**
     * The app wants to change the ui state or navigate to something. To receive these hooks
     * view the `events` field in this class.
     */
    sealed class UiEvent {
        /**
         * Carries the contract number and name to the screen, which puts them into the email text.
         */
        data class NavigateToMainClient(val contractNumber: String, val firstName: String, val lastName: String) : UiEvent()
    }

    val events = SingleEventLiveData<UiEvent>()

    /**
     * The screen's title. This depends on the passed [FeedbackType].
     */
    val title: String

    /**
     * The big headline inside the card. This is not the screen's title!
     */
    val headline: String

    /**
     * The summary the user inserts.
     */
    val summary = MutableLiveData("")

    /**
     * The contracts number.
     */
    private val contractNumber: String? = selectedContractRepository.selectedContractFlow
        .value?.contractNumber

    /**
     * The customers first name
     */
    val firstName: String = customerRepository.customerFlow().value?.firstName ?: ""

    /**
     * The customers last name
     */
    private val lastName: String = customerRepository.customerFlow().value?.lastName ?: ""

    /**
     * `true` when the user entered a summary and a contract number is known, so the button can
     * be pressed to send the feedback email.
     */
    val enableSendButton = summary.map { summaryText ->
        return@map !summaryText.isNullOrEmpty() &&
                    !contractNumber.isNullOrEmpty()
    }

    /**
     * The send button: hands contract number and name to the screen, which opens the email app.
     */
    fun onSendClicked() {
        events.value = UiEvent.NavigateToMainClient(contractNumber.orEmpty(), firstName, lastName)
    }

    /**
     * The `mailto` URI the intent is addressed to.
     */
    val emailAdressFromDart = resources.getString(R.string.intent_mail_to)

    /**
     * The email address where the feedback should be sent to.
     */
    val feedbackEmailAddress = resources.getString(R.string.feedback_email_address)

    /**
     * The email subject the prefilled e-mail will have
     */
    val subject: String

    init {
        // A missing extra falls back to ordinal 0. An int outside FeedbackType.values() throws an
        // index exception here.
        val feedbackType = FeedbackType.values()[savedStateHandle.get<Int>("intent_extra_feedback_type") ?: 0]
        // This assumes feedback_list_items lists its titles in the same order as FeedbackType's
        // constants.
        title = resources.getStringArray(R.array.feedback_list_items)[feedbackType.ordinal]
        // Only ordinals 0 (suggestion) and 1 (problem) have their own text. Any other type gets an
        // empty headline.
        headline = when (feedbackType.ordinal) {
            0 -> resources.getString(R.string.feedback_report_suggestion_headline)
            1 -> resources.getString(R.string.feedback_report_problem_headline)
            else -> ""
        }

        // As with the headline, other types send the email with an empty subject.
        subject = when (feedbackType.ordinal) {
            0 -> resources.getString(R.string.feedback_subject_suggestion)
            1 -> resources.getString(R.string.feedback_subject_problem)
            else -> ""
        }


    }
}
