/*
 * Abstract class that implements KalaExtensions and declares no members of its own.
 */
package obfuscated

abstract class AbstractListItem : KalaExtensions
