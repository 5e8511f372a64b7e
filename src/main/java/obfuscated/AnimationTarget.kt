/*
 * Holds an animation's starting value, duration in milliseconds and optional target, and turns
 * them into a VectorizedTargetSpec once a converter is given; equality and hashing use all three
 * values.
 */
package obfuscated

class AnimationTarget<T>(
        val initialValue: Float = 1f,
        val durationMillis: Float = 1500f,
        val target: T? = null
) : AnimationSpec<T> {

    override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>): VectorizedAnimationSpec<V> {
        // if we know the target already, we convert
        val targetAsVector = target?.let { converter.convertToVector(it) }

        return VectorizedTargetSpec(initialValue, durationMillis, targetAsVector)
    }

    override fun equals(other: Any?): Boolean =
            other is AnimationTarget<*> &&
                    other.initialValue == initialValue &&
                    other.durationMillis == durationMillis &&
                    other.target == target

    override fun hashCode(): Int =
            ((target?.hashCode() ?: 0) * 31 + initialValue.hashCode()) * 31 + durationMillis.hashCode()

}
