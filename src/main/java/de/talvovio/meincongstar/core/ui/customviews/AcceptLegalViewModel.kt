package de.talvovio.meincongstar.core.ui.customviews

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import obfuscated.ObservableState

/**
 * Behind [AcceptLegalView]: the two checkboxes of an order (terms and privacy, withdrawal), in
 * [foregroundColor]; [nextViewAction] is the legal page the view opens next.
 */
class AcceptLegalViewModel(
    val acceptTermsAndPrivacy: ObservableState<Boolean>,
    val acceptWithdrawal: ObservableState<Boolean>,
    val foregroundColor: Int,
    val resources: Resources,
) {
    enum class NextViewAction {
        NONE,
        NAVIGATE_TO_PRIVACY,
        NAVIGATE_TO_LEGAL_AGB,
        NAVIGATE_TO_LEGAL_WITHDRAWAL,
    }

    val nextViewAction = MutableLiveData(NextViewAction.NONE)
}
