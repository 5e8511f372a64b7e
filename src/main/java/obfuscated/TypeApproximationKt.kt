/*
 * Approximates Kotlin types by first trying a declared-type approximation, then rebuilding
 * intersection types whose members need approximating, and otherwise falling back to
 * makeNullable(false). Approximating a member recurses through approximateType.
 */
package obfuscated

import java.util.LinkedHashSet
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor

fun UnwrappedKotlinType.approximateType(toSuper: Boolean): UnwrappedKotlinType {
    return ViewModelScope.approximateDeclaredType(this, toSuper)
            ?: approximateIntersection()
            ?: makeNullable(false)
}

/**
 * Returns null when the constructor is not an intersection or when s.g matched no member.
 * Otherwise the members and a_4 are approximated with toSuper false.
 */
fun KotlinType.approximateIntersection(): ExpressionType? {
    val constructor = typeConstructor() as? IntersectionTypeConstructor ?: return null
    var changed = false
    val typesApproximated = constructor.b.map { type ->
        if (kotlin.reflect.jvm.internal.impl.types.s.g(type)) {
            changed = true
            type.unwrap().approximateType(false)
        } else type
    }
    val constructorApproximated = if (changed) {
        val alternativeType = constructor.a_4?.let {
            if (kotlin.reflect.jvm.internal.impl.types.s.g(it)) it.unwrap().approximateType(false) else it
        }
        typesApproximated.isEmpty()
        // The LinkedHashSet drops duplicate approximated members and keeps first-seen order, so
        // two members that approximate to the same type leave one.
        val set = LinkedHashSet(typesApproximated)
        set.hashCode()
        IntersectionTypeConstructor(set).apply { this.a_4 = alternativeType }
    } else null
    if (constructorApproximated == null) {
        return null
    }
    return constructorApproximated.f()
}

fun ExpressionType.withAbbreviation(abbreviatedType: ExpressionType): ExpressionType {
    return if (ErrorTypes.isError(this)) this else NavDestination(this, abbreviatedType)
}
