/*
 * Immutable value holding two strings, title and label, compared by data-class equality.
 */
package obfuscated

data class ContractSelectionHeaderUiState(
    val title: String,
    val label: String
)
