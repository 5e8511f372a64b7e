package obfuscated

import android.os.Parcelable
import de.talvovio.libs.navigation.NavPath
import kotlinx.parcelize.Parcelize

/**
 * A deep link already turned into a navigation: the bottom menu tab it belongs to (null for the
 * dashboard) and the path to open there. MainActivity reads it from the "ResolvedDeepLink" extra.
 */
@Parcelize
data class ResolvedDeepLink(
    val menu: String?,
    val path: NavPath,
) : Parcelable
