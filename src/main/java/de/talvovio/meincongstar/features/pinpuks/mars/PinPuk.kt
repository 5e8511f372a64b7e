package de.talvovio.meincongstar.features.pinpuks.mars

import androidx.annotation.Keep

/**
 * One SIM card's PIN and PUK as the backend's pinpuks list holds them; a missing value stays null
 * and the list item shows "-", a missing title hides it.
 */
@Keep
data class PinPuk(
    val title: String? = null,
    val pin: String? = null,
    val puk: String? = null,
)
