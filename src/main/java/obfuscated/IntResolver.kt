/*
 * Maps a ResolvableLine to an integer.
 */
package obfuscated

interface IntResolver {
    fun resolve(line: ResolvableLine): Int
}
