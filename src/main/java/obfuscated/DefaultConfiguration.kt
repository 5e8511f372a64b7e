/*
 * Configuration that counts as satisfied only when logging is enabled.
 */
package obfuscated

data class DefaultConfiguration(
        val enableLog: Boolean = false
) : Checkable2 {

    override fun isSatisfied(): Boolean {
        return enableLog
    }

}
