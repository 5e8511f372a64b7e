package obfuscated

import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Reflective member lists for [DependencyInjector]: the declared members of a class and of all its
 * superclasses (subclass first), so inherited injectable fields and provider methods are found.
 */
object ClassMembers {

    fun fieldsOf(type: Class<*>): List<Field> = hierarchy(type).flatMap { it.declaredFields.asList() }

    fun methodsOf(type: Class<*>): List<Method> =
        hierarchy(type).flatMap { it.declaredMethods.asList() }.filterNot { it.isBridge || it.isSynthetic }

    private fun hierarchy(type: Class<*>): List<Class<*>> =
        generateSequence(type) { it.superclass }.takeWhile { it != Any::class.java }.toList()
}
