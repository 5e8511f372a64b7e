package de.talvovio.meincongstar.shared.util

import java.lang.reflect.Field
import java.lang.reflect.Method

object ReflectionUtils {

    /**
     * crawl up the inheritance chain to collect all declared fields of this class
     * @return a list of all class fields, including the fields in extended classes
     */
    fun Class<*>.getAllFieldsIncludingSuperclasses() : List<Field> {
        // Order is this class's fields first, then each superclass in turn. A field shadowed by a
        // subclass appears once per declaring class.
        val allFields = mutableListOf<Field>()
        allFields.addAll(declaredFields.toList())
        // Recursion ends at Object or at an interface, whose superclass is null.
        superclass?.let {
            allFields.addAll(it.getAllFieldsIncludingSuperclasses())
        }
        return allFields
    }

    /**
     * crawl up the inheritance chain to collect all declared methods of this class
     * @return a list of all class methods, including the methods in extended classes
     */
    fun Class<*>.getAllMethodsIncludingSuperclasses() : List<Method> {
        // An overridden method appears once for each class that declares it, subclass first.
        val allMethods = declaredMethods.toMutableList()
        superclass?.let {
            allMethods.addAll(it.getAllMethodsIncludingSuperclasses())
        }
        return allMethods
    }
}
