package obfuscated

/**
 * Told by the navigation controller which back stack is the current one.
 */
interface NavigatorListener {
    fun onStackKeyChanged(currentKey: String)
}
