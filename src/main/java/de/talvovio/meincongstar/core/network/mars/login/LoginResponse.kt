package de.talvovio.meincongstar.core.network.mars.login

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The backend's answer to an OAuth login (password or refresh-token grant): the token pair and the
 * customer the login belongs to.
 */
@Keep
data class LoginResponse(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("expires_in") val expiresIn: Long? = null,
    @SerializedName("customer_id") val customerId: String? = null,
)
