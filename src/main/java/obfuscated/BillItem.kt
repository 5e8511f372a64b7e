package obfuscated

import de.talvovio.meincongstar.core.network.mars.bills.BillType

internal interface BillItem {
    val id: String

    fun getDisplayName(): String

    val type: BillType
}
