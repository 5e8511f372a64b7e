/*
 * Pairs a name with a Java class and exposes it as a KClassProvider.
 */
package obfuscated

class ClassReferenceHolder(
    name: NameWrapper,
    val jClass: Class<*>
) : ClassReferenceBase(name), KClassProvider {
    /**
     * Builds a new JavaClassType from jClass on each read; nothing is cached.
     */
    override val kotlinClass: JavaClassType
        get() = JavaClassType.create(jClass)
}
