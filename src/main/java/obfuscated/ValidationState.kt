package obfuscated

/**
 * The outcome of checking one value of a validated field: [valid], and the [message] of the first
 * rule that failed (null when valid).
 */
data class ValidationState<T>(
    val value: T,
    val valid: Boolean,
    val message: CharSequence?
)
