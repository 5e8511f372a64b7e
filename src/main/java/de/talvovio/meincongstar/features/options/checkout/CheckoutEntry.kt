package de.talvovio.meincongstar.features.options.checkout

import android.os.Parcelable
import de.talvovio.meincongstar.features.options.mars.OptionGroupType
import de.talvovio.meincongstar.shared.database.AvailableOption
import de.talvovio.meincongstar.shared.database.Footnote
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.LocalDate

/**
 * Holds data about a single option, which will be part of checkout
 */
@Parcelize
data class CheckoutEntry(
        val availableOption: AvailableOption? = null,
        val groupType: OptionGroupType? = null,
        val optionTitle: String? = null,
        val mainContent: String? = null,
        val earliestChangeDate: LocalDate? = null,
        val footnotes: MutableList<Footnote>? = null,
        val contingentAmount: String? = "0",
        val contingentUnit: String? = null,
        val newOption: String? = null,
        val oldOptionId: String? = null,
        val replacedOptionName: String? = null
) : Parcelable
