package obfuscated

/**
 * Conversions that depend on the display density. Packed dimension values are passed as [Long].
 */
interface DensityScope : FloatProvider {

    val density: Float

    /**
     * Long overloads take packed dimension values, while Float and Int overloads take single
     * numbers.
     */
    fun roundToPx(value: Long): Int

    fun toDpSize(value: Long): Long

    fun roundToPx(value: Float): Int

    fun toSize(value: Long): Long

    fun toPx(value: Long): Float

    fun toSp(value: Float): Long

    fun toDp(value: Int): Float

    fun toDp(value: Float): Float

    fun toPx(value: Float): Float
}
