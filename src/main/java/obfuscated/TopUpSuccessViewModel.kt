package obfuscated

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.talvovio.ja.R
import javax.inject.Inject

/**
 * State of the top-up success screen (route `topup_success`). The confirm screen hands over the
 * amount ("TopUpAmount"); the cash-code top-up flags itself ("intent top up cash code") and has no
 * amount. A missing flag counts as a regular top-up.
 */
class TopUpSuccessViewModel @Inject constructor(
    resources: Resources,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val isCashCodeTopUp: Boolean = savedStateHandle.get<Boolean>("intent top up cash code") ?: false

    private val topUpAmount: String? = savedStateHandle.get<String>("TopUpAmount")

    /** String resource id of the toolbar title. */
    val title: Int = if (isCashCodeTopUp) R.string.top_up_cash_code_title else R.string.topup_success_title

    val subline: String = if (isCashCodeTopUp) {
        resources.getString(R.string.topup_success_subline_without_amount, topUpAmount)
    } else {
        resources.getString(R.string.topup_success_subline, topUpAmount)
    }

    val description: String = if (isCashCodeTopUp) {
        resources.getString(R.string.topup_success_description_without_amount, topUpAmount)
    } else {
        resources.getString(R.string.topup_success_description, topUpAmount)
    }

    /** The direct debit hint is shown only after a cash-code top-up. */
    val showDirectDebitHint: Boolean = isCashCodeTopUp
}
