package obfuscated

import android.os.Parcelable
import de.talvovio.meincongstar.core.network.mars.bills.BillType
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The itemized statement (EVN) of a month in the bills list; [date] is the item date ("MM.yyyy").
 * Downloading it saves the PDF under its title.
 */
@Parcelize
data class ItemizedStatement(
    override val id: String,
    val title: String,
    val subtitle: String?,
    val date: String,
) : BillItem, Parcelable {
    @IgnoredOnParcel
    override val type: BillType = BillType.ITEMIZED_STATEMENT

    override val displayName: String get() = title
}
