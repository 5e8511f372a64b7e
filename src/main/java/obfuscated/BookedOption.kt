/*
 * Holds one booked option as parcelable data so it can travel in a Bundle: its ids, group type,
 * status, nullable lifecycle dates and whether it may be cancelled.
 */
package obfuscated

import de.talvovio.meincongstar.core.domain.OptionGroupType
import de.talvovio.meincongstar.core.domain.Status
import java.time.LocalDate
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookedOption(
    val id: String,
    val name: String,
    val groupType: OptionGroupType,
    val instanceId: String,
    val status: Status,
    val startDate: LocalDate?,
    val endDate: LocalDate?,
    val endDateRequested: LocalDate?,
    val earliestChangeDate: LocalDate?,
    val allowCancel: Boolean,
) : Parcelable
