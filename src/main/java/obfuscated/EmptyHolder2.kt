/*
 * Empty class whose only member is an empty companion object.
 */
package obfuscated

class EmptyHolder2 {
    companion object
}
