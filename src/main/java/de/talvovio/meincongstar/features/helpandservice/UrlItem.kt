package de.talvovio.meincongstar.features.helpandservice

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * This object represents one url item. It contains a title and in this case also an url
 * which will be opened in the browser.
 */
@Parcelize
data class UrlItem(
    /**
     * The text of the button
     */
    val titleRes: Int,

    /**
     * The url of the button web page
     */
    val urlRes: Int = -1
) : Parcelable
