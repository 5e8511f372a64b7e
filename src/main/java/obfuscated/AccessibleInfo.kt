package obfuscated

/**
 * Accessibility information holding an optional content description.
 */
data class AccessibleInfo(val contentDescription: String?)
