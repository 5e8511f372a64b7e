/*
 * Empty generic class; its type parameter T is its only content.
 */
package obfuscated

class TypeHolder<T>
