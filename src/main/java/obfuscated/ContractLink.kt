package obfuscated

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A web page for a contract or customer; some pages need a web token to open. */
@Parcelize
data class ContractLink(
    val url: String?,
    val requiresWebtoken: Boolean = false,
) : Parcelable
