package obfuscated

import android.os.Parcelable
import de.talvovio.meincongstar.core.network.mars.bills.BillType
import kotlinx.parcelize.Parcelize

/**
 * An invoice row of the bills list (monthly, one-time or total invoice); [date] is the item date
 * ("MM.yyyy"). Downloading it saves the PDF under its title.
 */
@Parcelize
data class Invoice(
    override val id: String,
    val title: String,
    val subtitle: String?,
    val amount: Double?,
    val date: String,
    override val type: BillType,
) : BillItem, Parcelable {
    override val displayName: String get() = title
}
