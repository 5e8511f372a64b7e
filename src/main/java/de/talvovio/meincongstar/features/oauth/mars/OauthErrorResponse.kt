/*
 * Gson model for an OAuth error body, mapping error_description to errorDescription.
 */
package de.talvovio.meincongstar.features.oauth.mars

import com.google.gson.annotations.SerializedName

data class OauthErrorResponse(
    @SerializedName("error") val error: String,
    @SerializedName("error_description") val errorDescription: String)
