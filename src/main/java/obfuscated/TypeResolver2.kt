/*
 * Declares one method that resolves a type from an Annotations argument.
 */
package obfuscated

import kotlin.reflect.jvm.internal.impl.types.n

interface TypeResolver2 {
    public fun resolveType(outerNameTypeArguments: Annotations): n
}
