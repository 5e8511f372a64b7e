package obfuscated

import android.os.Parcelable
import de.talvovio.meincongstar.features.productchange.model.ProductOffer
import kotlinx.parcelize.Parcelize

/**
 * An additional SIM card the customer keeps with a tariff change: the card ([simCard]: label,
 * ICCID, SIM type) and the multi-SIM offer it is booked with ([option], whose recurring price is
 * added to the order).
 */
@Parcelize
data class AdditionalSim(
    val simCard: ProductOffer.MultiSim2.AdditionalSimCard,
    val option: ProductOffer.MultiSim2,
) : Parcelable
