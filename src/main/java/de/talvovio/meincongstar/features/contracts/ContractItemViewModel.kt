/*
 * Turns one ContractSummary into the values a contract list row shows: icon, product name,
 * formatted number, id and a state text built from string resources. Whether the row is the
 * current contract is decided on each call by comparing the summary id with the active contract id
 * read from SystemDataStore. A new-contract offer depends on that check. Missing fields fall back
 * to an empty string, false or null rather than throwing.
 */
package de.talvovio.meincongstar.features.contracts

import android.content.Context
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.contracts.mars.ContractSummary
import de.talvovio.meincongstar.features.main.mars.Status
import de.talvovio.meincongstar.shared.SystemDataStore
import org.threeten.bp.format.DateTimeFormatter

class ContractItemViewModel(
    private val contractSummary: ContractSummary,
    private val dateTimeFormatter: DateTimeFormatter,
    private var systemDataStore: SystemDataStore
) {

    fun iconResId(): Int? {
        return contractSummary?.productState?.iconResId
    }

    fun productName(): String {
        return contractSummary?.productName ?: ""
    }

    fun formattedMsisdn(): String? {
        return contractSummary?.msisdn?.toFormattedPhoneNumberString()
    }

    fun contractId(): String {
        return contractSummary?.id ?: ""
    }

    fun isAdministrable(): Boolean {
        return contractSummary?.isAdministrable ?: false
    }

    /**
     * True only for an administrable contract whose id equals the stored active contract id, and a
     * null id gives false. The store is read on every call, so a change of the active contract
     * shows up without building a new view model.
     */
    fun isCurrentContract(): Boolean {
        return contractSummary?.isAdministrable == true &&
            (contractSummary?.id?.equals(systemDataStore.getActiveContract()) ?: false)
    }

    fun shouldOfferNewContract(): Boolean {
        // Elvis binds tighter than &&, so a null offerNewContract counts as false, and the current
        // contract never offers a new one.
        return !isCurrentContract() && contractSummary?.offerNewContract ?: false
    }

    private fun stateNameResId(): Int {
        // Without a product state, the platform's generic "no" string is used as the fallback
        // resource.
        return contractSummary?.productState?.nameResId ?: android.R.string.no
    }

    private fun isTerminationPlaced(): Boolean {
        return contractSummary?.productState == Status.TERMINATION_PLACED
    }

    /**
     * For a placed termination, the state string gets one format argument: the end date wrapped by
     * options_date_wrapper, or an empty string when no end date is known. Any other state uses the
     * plain string without arguments.
     */
    fun buildStateText(context: Context): String {
        return if (isTerminationPlaced()) {
            context.getString(
                stateNameResId(),
                if (contractSummary?.endDate == null) "" else context.getString(
                    R.string.options_date_wrapper,
                    formatEndDate()
                )
            )
        } else {
            context.getString(stateNameResId())
        }
    }

    private fun formatEndDate(): String? {
        return contractSummary?.endDate?.let {
            val formatted = dateTimeFormatter.format(it)
            formatted
        }
    }
}
