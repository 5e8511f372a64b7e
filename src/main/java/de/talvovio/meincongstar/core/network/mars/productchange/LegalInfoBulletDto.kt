package de.talvovio.meincongstar.core.network.mars.productchange

import androidx.annotation.Keep

/** One legal information bullet of an offered tariff, SIM card or option. */
@Keep
data class LegalInfoBulletDto(
    val type: String = "",
    val description: String = "",
)
