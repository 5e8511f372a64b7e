package obfuscated

import kotlin.math.abs

/**
 * Calculates offsets and provides an [AnimationTarget].
 */
interface SnapSpec {
    /**
     * Calculates the distance needed so that an element starting at [offset] with the given [size]
     * lies within a container of [containerSize].
     *
     * @param offset The leading edge of the element
     * @param size The size of the element
     * @param containerSize The size of the container
     * @return 0 if the element already fits, else the distance to move
     */
    fun calculateOffset(
        offset: Float,
        size: Float,
        containerSize: Float
    ): Float

    /**
     * Returns the [AnimationTarget] of this spec.
     */
    fun getAnimationSpec(): AnimationTarget

    /**
     * Default values for [SnapSpec]
     */
    companion object Companion {

        /**
         * Default [AnimationTarget]
         */
        val defaultSpec: AnimationTarget = AnimationTargets.create(0.0f, null, 7)

        /**
         * Default [SnapSpec].
         */
        val snapBehavior = object : SnapSpec {
            // Every call returns the shared defaultSpec.
            private val animationSpec: AnimationTarget = defaultSpec

            // Zero when the element fits, or when it overflows both edges at once. Otherwise the
            // smaller correction wins. Container 100, size 50: offset -10 gives -10, and offset 60
            // gives 10.
            override fun calculateOffset(offset: Float, size: Float, containerSize: Float): Float {
                val trailingEdge = size + offset
                val distance =
                    if (offset >= 0.0f && trailingEdge <= containerSize ||
                        offset < 0.0f && trailingEdge > containerSize
                    ) {
                        0.0f
                    } else if (abs(offset) < abs(trailingEdge - containerSize)) {
                        offset
                    } else {
                        trailingEdge - containerSize
                    }

                return distance
            }

            override fun getAnimationSpec(): AnimationTarget {
                return animationSpec
            }


        }
    }
}
