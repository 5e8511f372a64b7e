/*
 * Packs the raw float bits of a width and a height into one Long, with width in the high 32 bits,
 * and finds a packed size's center offset.
 */
package obfuscated

fun packSize(width: Float, height: Float): Long {
    val intWidth = width.toRawBits().toLong() and 0xffffffffL
    val intHeight = height.toRawBits().toLong() and 0xffffffffL
    val packed = intWidth.shl(32) or intHeight
    Size2.Companion
    return packed
}

fun center(packed: Long): Long {
    return packOffset(Size2(packed).width / 2f, Size2(packed).height / 2f)
}
