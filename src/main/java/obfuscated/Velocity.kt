package obfuscated

/**
 * A two dimensional speed in pixels per second, with both components packed into [packedValue].
 */
@he2
inline class Velocity internal constructor(val packedValue: Long) {
    /**
     * x is stored as raw float bits in the upper 32 bits and y in the lower 32. For example, x =
     * 1f with y = 0f packs to 0x3F800000_00000000.
     */
    val x: Float get() = Float.fromBits((packedValue shr 32).toInt())
    val y: Float get() = Float.fromBits((packedValue and 0xffffffffL).toInt())

    /**
     * Builds a new packed value; this one is left unchanged.
     */
    fun copy(x: Float = this.x, y: Float = this.y): Velocity = Velocity(x, y)

    operator fun plus(other: Velocity) = Velocity(x + other.x, y + other.y)
    operator fun minus(other: Velocity) = Velocity(x - other.x, y - other.y)

    override fun toString() = "($x, $y) px/sec"

    companion object {
        /**
         * A velocity with zero speed in both horizontal and vertical directions
         */
        val Zero = Velocity(0.0f, 0.0f)

    }
}
