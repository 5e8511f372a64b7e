/*
 * Turns the SMS part of a BalanceOverview into display state for an SMS consumption card, built on
 * the shared SMS/telephony base view model. applyBalance is the entry point. It first decides
 * whether the balance may be shown at all, then fills the hint and date text. It then passes the
 * numbers to updateSmsState or showSmsFlatrate, depending on the contingent type string. Every
 * path writes into observable fields inherited from the base class (balance, balanceUnit,
 * errorMessage, hint, hasError, skeletonHandler.contentLoaded), so whichever step writes a field
 * last decides what the card shows.
 */
package de.talvovio.meincongstar.features.consumption.balance

import android.content.res.Resources
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.domain.ProductType
import de.talvovio.meincongstar.core.domain.balance.BalanceContingentType
import de.talvovio.meincongstar.core.models.balance.BalanceRepository
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.ui.components.SkeletonHandler
import de.talvovio.meincongstar.features.consumption.component.SmsTelephonyCardType
import java.time.ZonedDateTime
import obfuscated.BalanceOverview
import java.time.Clock
import java.time.YearMonth
import javax.inject.Inject
import de.talvovio.meincongstar.shared.network.MobileConnection

abstract class SmsBalanceViewModel @Inject constructor(
    selectedContractRepository: SelectedContractRepository,
    resources: Resources,
    balanceRepository: BalanceRepository,
    clock: Clock,
    mobileConnection: MobileConnection,
    navController: NavController,
    skeletonHandler: SkeletonHandler,
) : SmsTelephonyConsumptionBaseViewModel(
    selectedContractRepository,
    resources,
    balanceRepository,
    clock,
    mobileConnection,
    navController,
    skeletonHandler
) {

    /**
     * Resolved once at construction, so productName returns the same string on every read.
     */
    private val title: String = resources.getString(R.string.consumption_sms_title)

    final override val productName: String
        get() = title

    final override val cardType: SmsTelephonyCardType
        get() = SmsTelephonyCardType.SMS

    /**
     * Not final, so subclasses may override it.
     */
    override val hasFlatRate: Boolean = false

    /**
     * When the overview has no sms balance, nothing is written and the previous card state stays.
     */
    final override fun applyBalance(balanceOverview: BalanceOverview, showUpdateFailedMessage: Boolean) {
        balanceOverview.sms?.let { balance ->
            // Only balances from the current month are shown
            val monthOfBalance = YearMonth.from(balance.lastUpdated.withZoneSameInstant(clock.zone))
            // Both months are taken in the clock's zone, e.g. a lastUpdated of 23:30 UTC on 31
            // March is already April for a UTC+2 clock and so matches an April clock.
            val monthOfClock = YearMonth.now(clock)
            val monthMatches = monthOfBalance == monthOfClock

            val balanceAmount = balance.used
            val balanceContingentType = balance.contingent?.type
            // A missing contingent counts as amount 0, which keeps updateSmsState out of its
            // remaining-count branches.
            val balanceContingentAmount = balance.contingent?.amount ?: 0
            // True only when the contingent exists and its active flag is true; a null flag counts
            // as false.
            val hasBalanceContingent = balance.contingent?.active == true

            // Branches are tried in order, so a prepaid pay-per-unit balance is hidden even when
            // it is from the current month.
            when {
                // The literal equals BalanceContingentType.PAY_PER_UNIT.name; such balances are
                // cleared without setting any error flag.
                productType.value == ProductType.PRE_PAID && balance.contingent?.type == "PAY_PER_UNIT" -> {
                    onFixedProduct()
                    resetState()
                    skeletonHandler.contentLoaded.value = false;
                }

                // A balance from another month clears the state and shows a generic error;
                // isLoading is set false here so loading ends on this path.
                monthMatches.not() -> {
                    onFixedProduct()
                    resetState()
                    isLoading.value = false
                    errorMessage.value =
                        resources.getString(R.string.telephony_sms_consumption_generic_error)
                    hasError.value = true
                    skeletonHandler.contentLoaded.value = false;
                }

                else -> {
                    skeletonHandler.contentLoaded.value = true;
                    // A null estimate leaves the hint null, an estimate converting to 0 shows the
                    // hyphen text, and any other value is formatted into the estimated-value
                    // string.
                    hint.value = balance.estimated?.toInt()?.let {
                        if (it == 0) {
                            resources.getString(R.string.consumption_telephony_estimated_hyphen)
                        } else {
                            resources.getString(R.string.consumption_sms_estimated_value, it)
                        }
                    }

                    dateInformation.value = buildDateInformation(balanceOverview)
                    // True only when an error object exists and its updateFailed is true.
                    val showUpdateFailed = balanceOverview.error?.updateFailed == true

                    // Contingent and pay-per-unit share one path; a null type or any other name
                    // writes no balance values here.
                    if (balanceContingentType == BalanceContingentType.CONTINGENT.name || balanceContingentType == BalanceContingentType.PAY_PER_UNIT.name) {
                        updateSmsState(
                            balanceAmount,
                            balanceContingentAmount,
                            hasBalanceContingent,
                            showUpdateFailed,
                            showUpdateFailedMessage
                        )
                    } else if (balanceContingentType == BalanceContingentType.FLATRATE.name) {
                        // The flat-rate view shows fixed text, so only the used amount is passed
                        // on.
                        showSmsFlatrate(balanceAmount, showUpdateFailed, showUpdateFailedMessage)
                    }
                }
            }
        }
    }

    /**
     * Picks one display mode from the used count and the contingent size, e.g. used 30 of 100
     * shows 70 remaining with 100 in the description.
     */
    open fun updateSmsState(
        balanceAmount: Int?,
        balanceContingentAmount: Int,
        hasBalanceContingent: Boolean,
        showUpdateFailed: Boolean,
        showUpdateFailedMessage: Boolean,
    ) {
        when {
            // No usage figure yet but an active positive contingent shows "0" and puts the
            // contingent size in the description.
            balanceAmount == null && balanceContingentAmount > 0 && hasBalanceContingent -> {
                balance.value = "0"
                balanceUnit.value = resources.getString(R.string.consumption_sms_title)
                errorMessage.value = resources.getString(
                    R.string.consumption_sms_remaining_description_value,
                    balanceContingentAmount
                )
            }

            // Unlike the branch above, this one does not check whether the contingent is active.
            balanceAmount != null && balanceContingentAmount > 0 -> {
                // For example, 100 - 30 = 70, while 100 - 120 = -20 is clamped to 0 by the next
                // line.
                val remainingUnit = balanceContingentAmount - balanceAmount
                balance.value =
                    (if (remainingUnit < 0) 0 else remainingUnit).toString()
                balanceUnit.value = resources.getString(R.string.consumption_sms_title)
                errorMessage.value = resources.getString(
                    R.string.consumption_sms_remaining_description_value,
                    balanceContingentAmount
                )
            }

            // With no positive contingent, the raw used count is shown with the sent label.
            balanceAmount != null -> {
                balance.value = balanceAmount.toString()
                balanceUnit.value = resources.getString(R.string.consumption_sms_title)
                errorMessage.value = resources.getString(R.string.consumption_sms_sent)
            }

            else -> {
                // With neither usage nor a usable contingent, the card is reset the same way as in
                // the hidden cases of applyBalance.
                skeletonHandler.contentLoaded.value = false
                onFixedProduct()
                resetState()
            }
        }
    }

    open fun showSmsFlatrate(
        amount: Int?,
        showUpdateFailed: Boolean,
        showUpdateFailedMessage: Boolean
    ) {
        // Only balance and balanceUnit are written; errorMessage keeps whatever it held before.
        balance.value =
            resources.getString(R.string.consumption_telephony_sms_flat)
        balanceUnit.value = null
    }
}
