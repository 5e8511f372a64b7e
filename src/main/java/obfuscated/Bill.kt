package obfuscated

import de.talvovio.meincongstar.core.network.mars.bills.BillType
import java.time.LocalDate
import java.time.YearMonth

/**
 * A bill as the bills list uses it (built by BillsRepository from a BillDto): the name is the file
 * name of its PDF. Bills sort by date, so sortedDescending() gives the newest first.
 */
data class Bill(
    val id: String,
    val number: String,
    val name: String,
    val date: LocalDate,
    val period: String?,
    val amount: Double?,
    val type: BillType,
) : Comparable<Bill> {

    /** The month the bill belongs to. */
    val yearMonth: YearMonth get() = YearMonth.from(date)

    val title: String get() = name

    val subtitle: String? get() = period

    override fun compareTo(other: Bill): Int = date.compareTo(other.date)
}
