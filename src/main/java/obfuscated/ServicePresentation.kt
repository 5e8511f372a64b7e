/*
 * Maps a string to a ServicePresentation ignoring case, so "Classic" gives CLASSIC and any other
 * text gives UNKNOWN.
 */
package obfuscated

import de.talvovio.meincongstar.core.domain.ServicePresentation

fun ServicePresentation.Companion.toServicePresentation(s: String): ServicePresentation {
  return when (s.lowercase()) {
    "talvovio_x" -> ServicePresentation.TALVOVIO_X
    "classic" -> ServicePresentation.CLASSIC
    else -> ServicePresentation.UNKNOWN
  }
}
