package obfuscated

import javax.inject.Inject

/**
 * Injectable handler for the login's debug menu, which is empty in this build.
 */
class DebugMenuHandler @Inject constructor() {
    /**
     * The debug menu that a tap on the login logo opens in debug builds (it can fill in a test
     * password through [onPasswordSelected]); this build has none, so nothing opens.
     */
    fun showMenu(activity: android.app.Activity, onPasswordSelected: (String) -> Unit) {
    }
}
