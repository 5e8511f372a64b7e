package obfuscated

/** A custom accessibility action made of a label and an action. */
data class CustomAccessibilityAction(
    /** Custom label for the custom accessibility action. */
    val label: String,
    /** Action to perform for this custom action. */
    val action: () -> Boolean
)
