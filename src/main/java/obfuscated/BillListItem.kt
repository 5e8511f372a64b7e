package obfuscated

import android.os.Parcelable
import java.time.YearMonth
import kotlinx.parcelize.Parcelize

@Parcelize
data class BillListItem(val yearMonth: YearMonth, val bill: Bill?, val evn: ItemizedBill?) :
    Parcelable {
    /**
     * Formats only year and month; bill and evn may be null.
     */
    fun formatYearMonth(): String {
        return this.yearMonth.format(DateFormatter.yearMonthFormatter)
    }
}
