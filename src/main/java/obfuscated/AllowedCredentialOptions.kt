package obfuscated

import android.os.Bundle

/**
 * A credential option whose request and candidate query data carry an empty list of allowed
 * user ids.
 */
class AllowedCredentialOptions(marker: Any?) : CredentialOption2(
    requestData = createBundle(emptySet()),
    candidateQueryData = createBundle(emptySet()),
    isSystemProviderRequired = false,
    allowedProviders = emptySet(),
) {
    constructor() : this(null)

    var allowedProviders: Set<String>? = null

    companion object {
        /** The [Bundle] key for the list of allowed user ids. */
        private const val BUNDLE_KEY_ALLOWED_USER_IDS =
            "androidx.credentials.BUNDLE_KEY_ALLOWED_USER_IDS"

        /**
         * An empty set still stores an empty list under the key, not a missing entry. Each call
         * builds a new Bundle, so request data and query data are separate objects.
         */
        private fun createBundle(allowedUserIds: Set<String>): Bundle =
            Bundle().apply {
                putStringArrayList(
                    BUNDLE_KEY_ALLOWED_USER_IDS,
                    ArrayList(allowedUserIds),
                )
            }
    }
}
