/*
 * Turns the telephony part of a BalanceOverview into display state for a telephony consumption
 * card, on top of the shared SMS/telephony base view model. applyBalance hides prepaid
 * pay-per-unit balances and balances from another calendar month. Otherwise it fills the hint and
 * date text and dispatches on the contingent type to updateTelephonyState or
 * showTelephonyFlatrate. All steps write into observable fields inherited from the base class, so
 * the last write to a field decides what the card shows. The two dispatch targets are open and can
 * be overridden.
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

abstract class TelephonyBalanceViewModel @Inject constructor(
    selectedContractRepository: SelectedContractRepository,
    resources: Resources,
    balanceRepository: BalanceRepository,
    clock: Clock,
    mobileConnection: MobileConnection,
    navController: NavController,
    skeletonHandler: SkeletonHandler
) :
    SmsTelephonyConsumptionBaseViewModel(
        selectedContractRepository,
        resources,
        balanceRepository,
        clock,
        mobileConnection,
        navController,
        skeletonHandler
    ) {

    /**
     * Read once at construction; productName returns this same string every time.
     */
    private val title: String = resources.getString(R.string.consumption_telephony_title)

    final override val productName: String
        get() = title

    final override val cardType: SmsTelephonyCardType
        get() = SmsTelephonyCardType.TELEPHONY

    /**
     * When the overview has no telephony balance, the method returns without touching any state.
     */
    final override fun applyBalance(balanceOverview: BalanceOverview, showUpdateFailedMessage: Boolean) {
        balanceOverview.telephony?.let { balance ->
            // Only balances from the current month are shown
            val monthOfBalance = YearMonth.from(balance.lastUpdated.withZoneSameInstant(clock.zone))
            // Both sides use the clock's zone, so a month boundary is judged in local time rather
            // than in the zone of lastUpdated.
            val monthOfClock = YearMonth.now(clock)
            val monthMatches = monthOfBalance == monthOfClock

            val balanceAmount = balance.used
            val balanceContingentType = balance.contingent?.type
            // A missing contingent gives amount 0, which rules out the subtraction branch of
            // updateTelephonyState.
            val balanceContingentAmount = balance.contingent?.amount ?: 0
            val hasBalanceContingent = balance.contingent?.active == true

            // Order matters: the prepaid pay-per-unit check wins over the month check.
            when {
                // The string literal equals BalanceContingentType.PAY_PER_UNIT.name; these
                // balances are reset and the content stays unloaded, with no error set.
                productType.value == ProductType.PRE_PAID && balance.contingent?.type == "PAY_PER_UNIT" -> {
                    onFixedProduct()
                    resetState()
                    skeletonHandler.contentLoaded.value = false;
                }

                // A stale month shows a generic error, stops loading and marks hasError, besides
                // resetting the values.
                monthMatches.not() -> {
                    onFixedProduct()
                    resetState()
                    errorMessage.value =
                        resources.getString(R.string.telephony_sms_consumption_generic_error)
                    isLoading.value = false
                    hasError.value = true
                    skeletonHandler.contentLoaded.value = false;
                }

                else -> {
                    skeletonHandler.contentLoaded.value = true;
                    // Null estimate gives no hint; a value converting to 0 shows the hyphen text;
                    // other values are formatted into the telephony estimated-value string.
                    hint.value = balance.estimated?.toInt()?.let {
                        if (it == 0) {
                            resources.getString(R.string.consumption_telephony_estimated_hyphen)
                        } else {
                            resources.getString(R.string.consumption_telephony_estimated_value, it)
                        }
                    }
                    // Built from the whole overview, not just the telephony balance.
                    dateInformation.value = buildDateInformation(balanceOverview)


                    // True only if an error object exists and reports updateFailed as true.
                    val showUpdateFailed = balanceOverview.error?.updateFailed == true

                    // A null or unknown type falls through both checks, so the balance fields keep
                    // their earlier values.
                    if (balanceContingentType == BalanceContingentType.CONTINGENT.name || balanceContingentType == BalanceContingentType.PAY_PER_UNIT.name) {
                        updateTelephonyState(
                            balanceAmount, balanceContingentAmount,
                            hasBalanceContingent,
                            showUpdateFailed,
                            showUpdateFailedMessage
                        )
                    } else if (balanceContingentType == BalanceContingentType.FLATRATE.name) {
                        showTelephonyFlatrate(
                            balanceAmount,
                            showUpdateFailed,
                            showUpdateFailedMessage
                        )
                    }
                }
            }
        }
    }

    /**
     * The nullable contingent amount is checked for null in every branch, even though applyBalance
     * always passes a value defaulted to 0.
     */
    open fun updateTelephonyState(
        balanceAmount: Int?,
        balanceContingentAmount: Int?,
        hasBalanceContingent: Boolean,
        showUpdateFailed: Boolean,
        showUpdateFailedMessage: Boolean,
    ) {

        when {
            // Checked first, so any active contingent shows "0" whatever the used count, e.g. used
            // 30 of an active 100 shows "0", not 70.
            hasBalanceContingent -> {
                balance.value = "0"
                balanceUnit.value =
                    resources.getString(R.string.consumption_telephony_volume_unit)
                // A positive size goes into the remaining text; 0, for instance from a null
                // amount, falls back to the generic remaining text.
                errorMessage.value = if (balanceContingentAmount != null && balanceContingentAmount > 0)
                    resources.getString(
                    R.string.consumption_telephony_remaining_description_value,
                    balanceContingentAmount
                ) else resources.getString(R.string.consumption_telephony_sms_remaining_description)
            }

            // Reached only for inactive contingents with a positive size.
            balanceAmount != null && balanceContingentAmount != null && balanceContingentAmount > 0 -> {
                // For example, 120 - 45 = 75 shows 75; 120 - 150 = -30 is clamped to 0 by the next
                // line.
                val remainingUnit = balanceContingentAmount - balanceAmount
                balance.value =
                    (if (remainingUnit < 0) 0 else remainingUnit).toString()
                balanceUnit.value =
                    resources.getString(R.string.consumption_telephony_volume_unit)
                errorMessage.value = resources.getString(
                    R.string.consumption_telephony_remaining_description_value,
                    balanceContingentAmount
                )
            }

            // No positive contingent, so the raw used amount is shown with the used description.
            balanceAmount != null -> {
                balance.value = balanceAmount.toString()
                balanceUnit.value =
                    resources.getString(R.string.consumption_telephony_volume_unit)
                errorMessage.value =
                    resources.getString(R.string.consumption_telephony_used_description)
            }

            else -> {
                // Without a usage figure or active contingent, the card is reset and its content
                // marked unloaded.
                onFixedProduct()
                resetState()
                skeletonHandler.contentLoaded.value = false;
            }
        }
    }

    /**
     * Only balance and balanceUnit change; the used amount and failure flags are not read.
     */
    open fun showTelephonyFlatrate(
        balanceAmount: Int?,
        showUpdateFailed: Boolean,
        showUpdateFailedMessage: Boolean
    ) {
        balance.value =
            resources.getString(R.string.consumption_telephony_sms_flat)
        // Null because the flat text carries no unit.
        balanceUnit.value = null
    }
}
