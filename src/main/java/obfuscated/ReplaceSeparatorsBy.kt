package obfuscated

/**
 * This text (typically a URL) as a tracking id: every run of URL separators (`/`, `.`, `:`, `?`,
 * `&`, `=`, `#`) becomes one [replacement], and leading or trailing replacements are dropped.
 */
fun String.replaceSeparatorsBy(replacement: String = "-"): String =
    replace(Regex("[/.:?&=#]+"), replacement).trim(*replacement.toCharArray())
