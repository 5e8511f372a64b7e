package de.talvovio.meincongstar.features.contractselection

import android.animation.ValueAnimator
import android.content.res.Resources
import de.talvovio.meincongstar.core.domain.Status
import de.talvovio.meincongstar.core.models.avatar.AvatarModel
import de.talvovio.ja.R
import java.time.format.DateTimeFormatter
import obfuscated.ContractSummary
import obfuscated.statusLabelRes

/**
 * One row of the contract selection: a contract summary with its texts and the animators that
 * mark it as selected or suggested. The selection and suggestion animators run from 0 to 1 when
 * the row is selected or suggested (and stay at 0 otherwise); the highlight animator pulses the
 * suggested row while the suggestion is visible.
 */
class ContractItemViewModel(
    val resources: Resources,
    val summary: ContractSummary,
    val dateTimeFormatter: DateTimeFormatter,
    val isSelected: Boolean,
    val avatarModel: AvatarModel,
    val isSuggested: Boolean?,
    val suggestionVisible: Boolean,
) {

    val selectionAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, if (isSelected) 1f else 0f)

    val suggestionAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, if (isSuggested == true) 1f else 0f)

    val highlightAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        if (isSuggested == true && suggestionVisible) {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }
    }

    /** The phone number as area code and number, or empty without one. */
    val formattedMsisdn: String
        get() = summary.msisdn?.let { "${it.areaCode} ${it.number}" }.orEmpty()

    val productName: String
        get() = summary.product.title

    /**
     * The state's label; a placed termination names its end date when there is one.
     */
    val stateText: String
        get() {
            val state = summary.productState ?: return ""
            return if (state == Status.TERMINATION_PLACED && summary.endDate != null) {
                resources.getString(state.statusLabelRes()) + " " +
                    resources.getString(R.string.options_date_wrapper, dateTimeFormatter.format(summary.endDate))
            } else {
                resources.getString(state.statusLabelRes())
            }
        }
}
