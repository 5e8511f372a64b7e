/*
 * Shared identifier names for getFirst and getLast, created once.
 */
package obfuscated

object BuiltInNames {
    val GET_FIRST = NameWrapper.identifier("getFirst")
    val GET_LAST = NameWrapper.identifier("getLast")
}
