/*
 * Returns the ResourceCache entry for this Visibility, or the result of Resources2.create when
 * none is present.
 */
package obfuscated

fun Visibility.getTypeDescriptor(): BaseResource = ResourceCache.entries.get(this) as BaseResource? ?: Resources2.create(this)
