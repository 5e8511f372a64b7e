/*
 * Listener whose accept ignores the Expression it is given.
 */
package obfuscated

class NoOpCallback : Listener {
    override fun accept(writableFloatArray: Expression) {
    }
}
