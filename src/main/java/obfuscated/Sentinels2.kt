/*
 * An empty class whose companion object declares no members.
 */
package obfuscated

class Sentinels2 {
    companion object
}
