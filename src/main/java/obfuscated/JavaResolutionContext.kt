/*
 * Groups the components, the type parameter resolver and the lazily computed default type
 * qualifiers, and builds a type resolver bound to this context.
 */
package obfuscated

class JavaResolutionContext(
    val components: JavaComponents,
    val typeParameterResolver: kotlin.reflect.jvm.internal.impl.load.java.lazy.a,
    delegateForDefaultTypeQualifiers: LazyValue<JavaTypeQualifiers?>
) {
    val defaultQualifierDelegate: LazyValue<JavaTypeQualifiers?> = delegateForDefaultTypeQualifiers
    val delegate: LazyValue<JavaTypeQualifiers?> = delegateForDefaultTypeQualifiers
    /**
     * Property initializers run in order, so both qualifier fields are already set when this is
     * handed to the resolver.
     */
    val typeResolver: kotlin.reflect.jvm.internal.impl.load.java.lazy.types.a =
        kotlin.reflect.jvm.internal.impl.load.java.lazy.types.a(this, typeParameterResolver)
}
