/*
 * Corner size given as a fixed Dp value. toPx ignores the shape size and converts the dp value
 * through the density; equality and hash depend only on size.
 */
package obfuscated

class CornerSize(
    val size: Dp
) : Shape {

    override fun toPx(shapeSize: Long, density: DensityScope): Float {
        return density.toPx(size.value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CornerSize) return false

        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = ${size.value}.dp)"
    }
}
