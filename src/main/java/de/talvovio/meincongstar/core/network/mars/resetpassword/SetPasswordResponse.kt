/*
 * Response carrying message and userName, both defaulting to empty strings when constructed
 * without them.
 */
package de.talvovio.meincongstar.core.network.mars.resetpassword

import androidx.annotation.Keep

@Keep
data class SetPasswordResponse(
    val message: String? = "",
    val userName: String? = ""
)
