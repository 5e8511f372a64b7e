/*
 * Pairs the qualified names of built-in properties with the method names they map to, so keys maps
 * to keySet and entries to entrySet. It then derives lookup views of that table: each method name
 * with the property short names grouped under it, the set of qualified keys, and the set of their
 * short names.
 */
package obfuscated

import kotlin.reflect.jvm.internal.impl.builtins.f.a

/**
 * Maps built-in property names to the method names they correspond to.
 */
object BuiltinMethodMappings {
    /**
     * Property name to its corresponding method name.
     */
    val propertyNameMap = mapOf(
        a.k
            .child(NameWrapper.identifier("name"))
            .toSafe() to NameWrapper.identifier("name"),
        a.k
            .child(NameWrapper.identifier("ordinal"))
            .toSafe() to NameWrapper.identifier("ordinal"),
        a.C
            .child(NameWrapper.identifier("size")) to NameWrapper.identifier("size"),
        a.G
            .child(NameWrapper.identifier("size")) to NameWrapper.identifier("size"),
        a.f_2
            .child(NameWrapper.identifier("length"))
            .toSafe() to NameWrapper.identifier("length"),
        a.G
            .child(NameWrapper.identifier("keys")) to NameWrapper.identifier("keySet"),
        a.G
            .child(NameWrapper.identifier("values")) to NameWrapper.identifier("values"),
        a.G
            .child(NameWrapper.identifier("entries")) to NameWrapper.identifier("entrySet")
    )

    /**
     * Method name to the short names of the properties mapped to it.
     */
    val propertyNamesByClass: Map<NameWrapper, List<NameWrapper>> =
        propertyNameMap.entries
            .map { (key, value) -> key.shortName() to value }
            .groupBy({ it.second }, { it.first })
            .mapValues { (_, value) -> kotlin.collections.c.y(value) }

    val mappedKeys: Set<FqName> = propertyNameMap.keys
    /**
     * Collected into a set, so a short name carried by two keys, such as size, appears only once
     * here.
     */
    val mappedValues: Set<NameWrapper> = mappedKeys.map(FqName::shortName).toSet()
}
