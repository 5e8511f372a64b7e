/*
 * Adapts a reflection TypeVariable to the Java type-parameter interfaces, reading annotations,
 * name and bounds from it on every access. Equality and hashing defer to the wrapped variable, so
 * two wrappers of one variable are equal.
 */
package obfuscated

import java.lang.reflect.AnnotatedElement
import java.lang.reflect.TypeVariable

class TypeParameterReference(val typeVariable: TypeVariable<*>) : JavaElement(),
  JavaAnnotationOwner, JavaTypeParameter {

  override fun load() {}

  override fun equals(other: Any?): Boolean = other is TypeParameterReference && typeVariable == other.typeVariable

  override fun findAnnotation(fqName: LanguageTag): JavaAnnotation? =
    (typeVariable as? AnnotatedElement)?.declaredAnnotations?.findAnnotation(fqName)

  override val annotations: Collection<AnnotationWrapper>
    get() = (typeVariable as? AnnotatedElement)?.declaredAnnotations?.toAnnotationList()
      ?: emptyList()

  override val name: NameWrapper
    get() = NameWrapper.of(typeVariable.name)

  /**
   * A lone Object bound, as in an unbounded <T>, gives an empty list; <T extends Number> keeps its
   * single bound.
   */
  override val upperBounds: Collection<ReflectType>
    get() = typeVariable.bounds.map(::ReflectType).takeIf { bounds ->
      bounds.singleOrNull()?.rawType != Any::class.java
    } ?: emptyList()

  override fun hashCode(): Int = typeVariable.hashCode()

  override fun toString() = "${TypeParameterReference::class.java.name}: $typeVariable"
}
