package obfuscated

import android.os.Parcelable
import de.talvovio.meincongstar.core.domain.AvailableOptionState
import de.talvovio.meincongstar.core.domain.OptionGroupType
import kotlinx.parcelize.Parcelize

/**
 * An option the contract can book, as OptionGroupsModel maps it from the option groups. A
 * [predecessorId] names the booked option this one replaces.
 */
@Parcelize
data class AvailableOption(
    val productId: String,
    val name: String,
    val type: OptionGroupType,
    val legalInfoBullets: List<String>,
    val disabled: Boolean,
    val optionFootnotes: List<Footnote>,
    val promotionalOffer: Boolean,
    val predecessorId: String?,
    val durationLabel: String,
    val originalPrice: Double,
    val chargedPrice: Double,
    val state: AvailableOptionState,
    val promotions: List<PromotionInfo>,
) : Parcelable {

    /** The product id, which an order sends. */
    val id: String get() = productId

    /** The price charged per period. */
    val cost: Double get() = chargedPrice

    /** The price before promotions. */
    val originalCost: Double get() = originalPrice

    /** True when the option is enabled and can be booked, as a new option or a replacement. */
    val isAvailable: Boolean
        get() = !disabled && (state == AvailableOptionState.CAN_BOOK_NEW_OPTION ||
            state == AvailableOptionState.CAN_REPLACE_OTHER_OPTION)
}
