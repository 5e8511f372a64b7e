package obfuscated

/**
 * What the full-screen dialog shows: its toolbar [title], the HTML [content], and [linkColor] as a
 * packed ARGB int (0 = the palette's link colour).
 */
data class DialogUiState(
    val title: String,
    val content: String,
    val linkColor: Int,
)
