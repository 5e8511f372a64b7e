/*
 * Parses a stored JSON string into an OfferHeaderInfo with Gson; an empty string gives null.
 */
package de.talvovio.meincongstar.features.offer

import com.google.gson.Gson
import obfuscated.OfferHeaderInfo

object OfferHeaderInfoParser : (String) -> OfferHeaderInfo? {

    override fun invoke(input: String): OfferHeaderInfo? {
        return Gson().fromJson(input, OfferHeaderInfo::class.java)
    }

}
