/*
 * Annotation visitor that sets a caller-owned boolean flag when it meets the annotation id held in
 * KnownAnnotations.flagAnnotationId.
 */
package obfuscated

import kotlin.jvm.internal.Ref

class BooleanFlagVisitor(flag: Ref.BooleanRef) :
  kotlin.reflect.jvm.internal.impl.load.kotlin.h.c {
  /**
   * The caller keeps this reference and reads element after visiting; the visitor only sets it to
   * true and never resets it.
   */
  private val flag: Ref.BooleanRef

  init {
    this.flag = flag
  }

  override fun a() {
  }

  override fun b(
    annotationClassId: Expression,
    source: SourceElement
  ): kotlin.reflect.jvm.internal.impl.load.kotlin.h.a? {
    if (annotationClassId == KnownAnnotations.flagAnnotationId) {
      flag.element = true
    }
    return null
  }
}
