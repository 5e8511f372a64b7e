/*
 * Empty abstract generic class with only a type parameter V.
 */
package obfuscated

abstract class ValueHolder2<V>
