/*
 * Immutable checkbox state and callbacks for one legal text; since lambdas compare by reference,
 * equality depends on callback identity.
 */
package obfuscated

data class LegalViewSection(
    val text: String,
    val testTag: String?,
    val isChecked: Boolean,
    val error: String?,
    val onCheckedChange: (Boolean) -> Unit,
    val onLinkClick: (Int) -> Unit,
)
