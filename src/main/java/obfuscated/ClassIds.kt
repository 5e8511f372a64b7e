/*
 * Helpers that build ClassId values from a StandardNames package and a simple name, plus a map
 * inversion.
 */
package obfuscated

private val javaLangAnnotation = FqName("java.lang").child(Name.identifier("annotation"))

fun builtInClassId(name: String): ClassId = ClassId(StandardNames.basePackage, Name.identifier(name))

fun reflectClassId(name: String): ClassId = ClassId(StandardNames.reflectPackage, Name.identifier(name))

/**
 * Duplicate values collapse, and the last entry with a given value wins.
 */
fun <K, V> Map<K, V>.inverseMap(): Map<V, K> = entries.associate { it.value to it.key }

/**
 * Builds the given name followed by the array class's short name, placed in the array class's
 * package.
 */
fun arrayClassIdOf(name: Name): ClassId =
    with(StandardNames.arrayClassId) {
      ClassId(packageFqName,
          Name.identifier(name.asString() + shortClassName.asString()))
    }

fun jvmClassId(name: String): ClassId = ClassId(StandardNames.jvmPackage, Name.identifier(name))

/**
 * Prefixes U to the given class's short name, so Int becomes UInt, always in the base package.
 */
fun unsignedClassId(classId: ClassId): ClassId = ClassId(StandardNames.basePackage, Name.identifier("U" + classId.shortClassName.asString()))
