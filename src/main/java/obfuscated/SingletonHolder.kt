/*
 * Object declaration with no members; its single instance carries no state.
 */
package obfuscated

object SingletonHolder
