package obfuscated

/** A single page name or URL as the content-group list that tracking takes. */
fun String.asTracking(): List<String> = listOf(this)

/** The content groups of a page known by its name alone. */
fun pageName(name: String): List<String> = listOf(name)
