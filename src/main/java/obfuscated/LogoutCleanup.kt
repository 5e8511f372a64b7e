package obfuscated

/** A store that forgets, at logout, what belonged to the logged-out user's dialogs. */
interface LogoutCleanup {
    fun clearLogoutDialogs()
}
