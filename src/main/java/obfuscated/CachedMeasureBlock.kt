/*
 * Keeps a single memoised measurement. measureFor returns the cached MeasuredLayout while both the
 * packed constraints and the density match the last call. Otherwise it records the new inputs,
 * runs measure in the given density scope and stores the result. Alternating between two
 * constraint values therefore recomputes on every call.
 */
package obfuscated

/**
 * Caches the result of [measure] for the last constraints and density it was called with.
 */
class CachedMeasureBlock(
    private val measure: DensityScope.(PackedConstraints) -> MeasuredLayout
) : ConstraintMeasurer {
    private var density = 0f
    private var constraints = ConstraintsFactory.create(0, 0, 0, 15)
    /**
     * Null until the first measurement, so the first call always runs measure, even when its
     * inputs equal the initial zero density and default constraints.
     */
    private var cachedResult: MeasuredLayout? = null

    override fun measureFor(constraints: Long, density: DensityScope): MeasuredLayout {
        val result = cachedResult
        return if (result != null && PackedConstraints.equalsPacked(
                this.constraints, constraints
            ) && this.density == density.density
        ) {
            result
        } else {
            this.constraints = constraints
            this.density = density.density
            val field = PackedConstraints(constraints)
            val invoke = measure.invoke(density, field)
            cachedResult = invoke
            invoke
        }
    }
}
