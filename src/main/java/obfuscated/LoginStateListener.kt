package obfuscated

/**
 * A part that acts when the user has logged in (the push manager resumes its in-app messages).
 */
interface LoginStateListener {
    fun resumeInAppAutomation()
}
