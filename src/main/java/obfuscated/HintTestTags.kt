/*
 * Pairs the test tag strings for a hint's image and its text.
 */
package obfuscated

data class HintTestTags(
    val testTagImage: String,
    val testTagText: String,
)
