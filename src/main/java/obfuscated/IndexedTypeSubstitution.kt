/*
 * Substitutes type arguments for type parameters by position. A type whose declaration is a type
 * parameter maps to the argument at that parameter's index. Any other type gets null, meaning no
 * substitution.
 */
package obfuscated

import kotlin.reflect.jvm.internal.impl.types.r

class IndexedTypeSubstitution(
    private val parameters: Array<out TypeParameterDescriptor>,
    private val arguments: Array<out TypeProjection>,
    private val flag: Boolean,
) : r() {

    override fun b(): Boolean = flag

    override fun d(key: KotlinType): TypeProjection? {
        val parameterDescriptor = key.constructor.declarationDescriptor as? TypeParameterDescriptor ?: return null
        val index = parameterDescriptor.index
        // Both the index bound and the type constructor must match. For example, index 1 with two
        // parameters whose second shares the constructor returns arguments[1].
        if (index < parameters.size && parameters[index].typeConstructor == parameterDescriptor.typeConstructor) {
            return arguments[index]
        }
        return null
    }

    override fun e(): Boolean = arguments.isEmpty()
}
