package de.talvovio.injection

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import javax.inject.Named
import javax.inject.Qualifier
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Builds the string keys under which [obfuscated.DependencyInjector] keeps its providers.
 *
 * A key is the type written out (generic arguments included, `? extends X` read as `X`, primitives
 * as their boxed class, so a type reads the same whether it comes from a Java signature, a Kotlin
 * signature or `typeOf`), preceded by the qualifier annotations (those marked
 * [javax.inject.Qualifier]) among the given annotations.
 */
object Keys {

    fun keyFor(type: Type, annotations: Array<out Annotation> = emptyArray(), element: Any? = null): String {
        val qualifiers = annotations
            .filter { it.annotationClass.java.isAnnotationPresent(Qualifier::class.java) }
            .map { if (it is Named) "@${Named::class.java.name}(${it.value})" else "@${it.annotationClass.java.name}" }
            .sorted()
        val typeName = typeName(type)
        return if (qualifiers.isEmpty()) typeName else qualifiers.joinToString(" ") + " " + typeName
    }

    fun keyForClass(type: Class<*>): String = keyFor(type)

    @OptIn(ExperimentalStdlibApi::class)
    inline fun <reified T> keyFor(): String = keyFor(typeOf<T>().javaType)

    private fun typeName(type: Type): String = when (type) {
        is Class<*> -> when {
            type.isArray -> typeName(type.componentType) + "[]"
            type.isPrimitive -> type.kotlin.javaObjectType.name
            else -> type.name
        }
        is ParameterizedType -> typeName(type.rawType) +
            type.actualTypeArguments.joinToString(",", "<", ">") { typeName(it) }
        is WildcardType -> when {
            type.lowerBounds.isNotEmpty() -> typeName(type.lowerBounds[0])
            type.upperBounds.isNotEmpty() -> typeName(type.upperBounds[0])
            else -> Any::class.java.name
        }
        is GenericArrayType -> typeName(type.genericComponentType) + "[]"
        is TypeVariable<*> -> type.name
        else -> type.typeName
    }
}
