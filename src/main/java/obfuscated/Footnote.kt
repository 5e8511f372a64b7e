/*
 * Parcelable footnote whose fields all have defaults (null, or false for forOption), so any subset
 * may be passed.
 */
package obfuscated

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Footnote(val indexNumber: Int? = null, val title: String? = null, val description: String? = null, val forOption: Boolean = false) :
    Parcelable
