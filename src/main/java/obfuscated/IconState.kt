package obfuscated

/**
 * Receives taps on the icon at the end of a password field; [onIconClicked] gets the drawable id of
 * the icon that was tapped.
 */
fun interface IconState {
    fun onIconClicked(iconResId: Int)
}
