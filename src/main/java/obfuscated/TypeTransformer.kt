/*
 * Maps a computed type using its class descriptor; IdentityTransformer ignores the descriptor and
 * returns the computed type unchanged.
 */
package obfuscated

/**
 * Transforms computed types.
 */
internal fun interface TypeTransformer {
  fun transform(descriptor: ClassDescriptor, computedType: ExpressionType): ExpressionType

  object IdentityTransformer : TypeTransformer {
      override fun transform(descriptor: ClassDescriptor, computedType: ExpressionType): ExpressionType {
          return computedType
      }
  }
}
