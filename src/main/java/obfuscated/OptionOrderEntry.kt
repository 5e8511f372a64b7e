package obfuscated

import android.os.Parcelable
import de.talvovio.meincongstar.core.domain.OptionGroupType
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

/**
 * Represents an [AvailableOption] along with some extra information, e.g. footnotes.
 */
@Parcelize
data class OptionOrderEntry(
    val availableOption: AvailableOption,
    val groupType: OptionGroupType?,
    val bulletsHtml: String?,
    val earliestChangeDate: LocalDate?, // whenever this option can be changed next
    val footnotes: List<Footnote>?,
    val oldOptionInstanceId: String?,
    val oldOptionId: String?,
    val oldOptionName: String?
) : Parcelable
