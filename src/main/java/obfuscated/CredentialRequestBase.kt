package obfuscated

import android.os.Bundle

abstract class CredentialRequestBase(
     val credentialData: Bundle,
     val candidateQueryData: Bundle,
     isAutoSelectAllowed: Boolean,
     /** The user to retrieve for this request. */
     val userId: UserId?,
     val origin: String?,
     preferImmediatelyAvailableCredentials: Boolean
) {
    /** The type of credential requested. */
    val type: String = "android.credentials.TYPE_PASSWORD_CREDENTIAL"

    /** Whether the request is for a system provider. */
    val isSystemProviderRequest: Boolean = false

    // Stores the selection preferences in the request bundles.
    init {
        // Both bundles get the auto-select flag; the prefer-immediately-available flag goes only
        // into credentialData.
        credentialData.putBoolean(
            "androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", isAutoSelectAllowed
        )
        credentialData.putBoolean(
            "androidx.credentials.BUNDLE_KEY_PREFER_IMMEDIATELY_AVAILABLE_CREDENTIALS",
            preferImmediatelyAvailableCredentials
        )
        candidateQueryData.putBoolean(
            "androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED",
            isAutoSelectAllowed
        )

    }

     class UserId(userId: CharSequence) {
        val value: CharSequence = userId

        init {
            // An empty user ID is rejected with IllegalArgumentException.
            require(userId.length > 0) { "userId should not be empty" }
        }

        companion object
    }

    companion object
}
