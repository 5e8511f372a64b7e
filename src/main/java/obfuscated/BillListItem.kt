/*
 * Parcelable entry pairing a month with an invoice and an itemized statement, either of which may
 * be null.
 */
package obfuscated

import android.os.Parcelable
import java.time.YearMonth
import kotlinx.parcelize.Parcelize

@Parcelize
data class BillListItem(val yearMonth: YearMonth, val bill: Invoice?, val itemizedStatement: ItemizedStatement?) :
    Parcelable {
    /**
     * Formats only the month, using DateFormatter's shared yearMonthFormatter.
     */
    fun formatYearMonth(): String {
        return this.yearMonth.format(DateFormatter.yearMonthFormatter)
    }
}
