package obfuscated

import javax.inject.Inject

/**
 * Injectable type with no dependencies and no members.
 */
class DependencyPlaceholder @Inject constructor() {
    /**
     * The debug menu that a tap on the login logo opens in debug builds (it can fill in a test
     * password through [onPasswordSelected]); this build has none, so nothing opens.
     */
    fun showMenu(activity: android.app.Activity, onPasswordSelected: (String) -> Unit) {
    }
}
