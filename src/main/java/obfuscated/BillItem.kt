/*
 * Describes a bill entry by its id, display name and BillType.
 */
package obfuscated

import de.talvovio.meincongstar.core.network.mars.bills.BillType

interface BillItem {
    val id: String

    val displayName: String

    val type: BillType
}
