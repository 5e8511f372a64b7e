/*
 * A Parcelable payload of optional dialog texts and an optional update URL.
 */
package de.talvovio.meincongstar.features.forceupdate

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ForcedUpdateInfo(
    val title: String? = null,
    val message: String? = null,
    val url: String? = null,
    val buttonLabel: String? = null
) : Parcelable
