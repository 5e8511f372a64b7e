package obfuscated

import android.os.Parcelable
import de.talvovio.meincongstar.core.domain.OptionGroupType
import kotlinx.parcelize.Parcelize

/** One option group of the contract (e.g. data, telephony) with its bookable and booked options. */
@Parcelize
data class OptionGroup(
    val type: OptionGroupType,
    val name: String,
    val availableOptions: List<AvailableOption>,
    val bookedOptions: List<BookedOption>,
) : Parcelable
