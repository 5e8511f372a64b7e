package obfuscated

import de.talvovio.meincongstar.core.domain.OptionGroupType

/** Reads the backend's name of an option group or feature category; unknown or null gives UNKNOWN. */
object OptionGroupTypeParser {
    @JvmStatic
    fun parse(companion: OptionGroupType.Companion, value: String?): OptionGroupType = companion.parse(value)
}
