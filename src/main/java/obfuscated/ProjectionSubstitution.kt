/*
 * Substitutes type projections for captured-type keys, turning star projections into
 * out-projections.
 */
package obfuscated

import kotlin.reflect.jvm.internal.impl.types.Variance

class ProjectionSubstitution : kotlin.reflect.jvm.internal.impl.types.p() {

    /**
     * Keys that aren't a CapturedConstructor give null. A star projection becomes an OUT_VARIANCE
     * projection over its own type, and any other projection is returned as is.
     */
    override fun g(key: TypeKey): TypeProjection? {
        val captured: CapturedConstructor? = key as? CapturedConstructor
        if (captured == null) {
            return null
        }
        if (captured.projection().isStarProjection()) {
            val variance = Variance.OUT_VARIANCE
            val type: TypeWrapper = captured.projection().type
            return ProjectionImpl(
                type,
                variance
            )
        }
        return captured.projection()
    }

}
