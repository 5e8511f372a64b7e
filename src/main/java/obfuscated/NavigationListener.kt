package obfuscated

/**
 * Told by the navigation controller after the current back stack changed.
 */
interface NavigationListener {
    fun onStackChanged(
        oldStack: List<ScreenArguments>,
        newStack: List<ScreenArguments>,
        stackMap: Map<String, List<ScreenArguments>>
    )
}
