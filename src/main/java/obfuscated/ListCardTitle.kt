package obfuscated

/** The title line of a ListCard and the test tag it carries. */
data class ListCardTitle(
    val text: String,
    val testTag: String
)
