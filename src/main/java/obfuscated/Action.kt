/*
 * A single-method callback with no arguments and no result, invoked through perform.
 */
package obfuscated

fun interface Action {

    fun perform()
}
