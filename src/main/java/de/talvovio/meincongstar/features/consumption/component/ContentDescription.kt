package de.talvovio.meincongstar.features.consumption.component

/**
 * The text a screen reader speaks for a consumption text: the abbreviated minute unit ("Min.")
 * written out, the rest as shown.
 */
internal fun contentDescriptionOf(text: String): String = text.replace("Min.", "Minuten")
