package obfuscated

/** A part that keeps background work for the logged-in session and can stop it. */
interface SessionAware {
    fun cancelWinBackInfoUpdate()
}
