package obfuscated

/**
 * Checks whether the pointer is inside the bounds of the receiver
 */
fun HitTestNode.isPositionInside(pointerPosition: Long): Boolean {
    // A detached node, or one whose coordinator is detached, never counts as hit.
    if (!node.isAttached) return false

    val inspectorInfo = requireLayoutNode(this).nodes.outerCoordinator
    if (!inspectorInfo.tailNode.isAttached) return false

    val size = inspectorInfo.size
    val topLeft = positionInRoot(inspectorInfo)

    // The size packs the width into the upper and the height into the lower 32 bits.
    val minX = topLeft.offsetX()
    val maxX = topLeft.offsetX() + (size shr 32).toInt()
    val minY = topLeft.offsetY()
    val maxY = topLeft.offsetY() + (size and 0xffffffffL).toInt()

    val pointerX = pointerPosition.offsetX()
    val pointerY = pointerPosition.offsetY()
    // Edges count as inside: at (10, 20) with size 30x40, x spans 10..40, y 20..60.
    return pointerX in minX..maxX && pointerY in minY..maxY
}
