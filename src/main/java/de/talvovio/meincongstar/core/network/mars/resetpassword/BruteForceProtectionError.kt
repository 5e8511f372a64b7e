/*
 * Error body whose message, code and reason go unchanged to the MarsError constructor; only the
 * code is non-null.
 */
package de.talvovio.meincongstar.core.network.mars.resetpassword

import androidx.annotation.Keep
import de.talvovio.meincongstar.core.network.MarsError

@Keep
data class BruteForceProtectionError(
    val bfMessage: String?,
    val bfErrorCode: String,
    val bfErrorReason: String?
) : MarsError(bfMessage, bfErrorCode, bfErrorReason)
