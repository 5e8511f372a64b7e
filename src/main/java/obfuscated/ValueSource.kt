/*
 * A ValueStream of T under another name that adds no members.
 */
package obfuscated

interface ValueSource<T> : ValueStream<T>
