/*
 * Describes an animation that repeats an inner duration-based spec, and turns itself into a
 * vectorized form for a given converter.
 */
package obfuscated

import androidx.compose.animation.core.RepeatMode

class RepeatableSpec<T> @JvmOverloads constructor(
    val animation: DurationSpec<T>,
    val repeatMode: RepeatMode,
    val initialStartOffset: Long = 0L,
) : AnimationSpec<T> {

    /**
     * Vectorizes the inner animation with the same converter and wraps it with repeatMode and
     * initialStartOffset, making a new object on each call.
     */
    override fun <V : AnimVector> vectorize(converter: VectorTypeConverter<T, V>): VectorizedSpec<V> {
        return VectorizedRepeatable(
            animation.vectorize(converter),
            repeatMode,
            initialStartOffset
        )
    }

    /**
     * Equal only to another RepeatableSpec with equal animation, repeatMode and
     * initialStartOffset, the same fields hashCode uses.
     */
    override fun equals(other: Any?): Boolean {
        var isEqual = false
        if (other is RepeatableSpec<*>) {
            if (other.animation == animation && other.repeatMode == repeatMode && other.initialStartOffset == initialStartOffset) {
                isEqual = true
            }
        }
        return isEqual
    }

    /**
     * Combines the fields with the usual multiply-by-31 scheme. The Long offset is folded by
     * xoring its upper half into the lower, so offset 1L shl 32 contributes 1.
     */
    override fun hashCode(): Int {
        val animationHash = animation.hashCode() * 31
        val modeHash = (repeatMode.hashCode() + animationHash) * 31
        val offset = this.initialStartOffset
        return modeHash + (offset xor (offset ushr 32)).toInt()
    }
}
