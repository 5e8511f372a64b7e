/*
 * Immutable value of a list of detail strings and a description.
 */
package obfuscated

data class CSCTrackingData(
    val details: List<String>,
    val description: String
)
