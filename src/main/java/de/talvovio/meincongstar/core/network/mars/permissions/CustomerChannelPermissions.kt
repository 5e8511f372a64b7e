/*
 * Holds per-channel contact consent flags; only app push is required, while the other four default
 * to null.
 */
package de.talvovio.meincongstar.core.network.mars.permissions

import androidx.annotation.Keep

@Keep
data class CustomerChannelPermissions(
    val infoAppPushNotification: Boolean,
    val infoMail: Boolean? = null,
    val infoSms: Boolean? = null,
    val infoPhone: Boolean? = null,
    val dataAnalysisFlag: Boolean? = null
)
