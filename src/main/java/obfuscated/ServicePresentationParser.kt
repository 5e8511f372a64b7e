package obfuscated

import de.talvovio.meincongstar.core.domain.ServicePresentation

/** Reads the backend's presentation name of a tariff, as [OptionGroupTypeParser] does for groups. */
object ServicePresentationParser {
    @JvmStatic
    fun parse(companion: ServicePresentation.Companion, value: String?): ServicePresentation = companion.parse(value)
}
