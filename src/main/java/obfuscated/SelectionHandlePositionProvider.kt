package obfuscated

import androidx.compose.foundation.text.selection.HandleReferencePoint
import androidx.compose.ui.unit.LayoutDirection

/**
 * Positions the handle depending on anchor position and handle reference point.
 */
class SelectionHandlePositionProvider(
    val referencePoint: HandleReferencePoint,
    val positionSource: HandlePositionSource,
) : PopupPositioner {

    // Last specified offset, reused while the source reports an unspecified one.
    var lastValidOffset: Long = PointOffset.Unspecified

    override fun calculatePosition(
        anchorBounds: IntBounds,
        windowSize: Long,
        layoutDirection: LayoutDirection,
        popupContentSize: Long,
    ): Long {
        var offset = positionSource.position()
        // If no specified offset has arrived yet, the fallback is still Unspecified.
        if (!OffsetChecks.isSpecified(offset)) offset = lastValidOffset
        lastValidOffset = offset

        val handleWidth = when (referencePoint) {
            // A handle anchored at its left edge needs no horizontal shift.
            HandleReferencePoint.TopLeft -> 0
            // The upper 32 bits of popupContentSize hold the width; a middle reference point
            // shifts left by half, so width 40 shifts by 20.
            HandleReferencePoint.TopMiddle -> (popupContentSize shr 32).toInt() / 2
            HandleReferencePoint.TopRight -> (popupContentSize shr 32).toInt()
        }

        val handleReferencePoint = MiscUtils.packIntPair(
            FloatRounding.round(PointOffset.getX(offset)),
            FloatRounding.round(PointOffset.getY(offset))
        )

        // Handle point relative to the anchor's top-left corner, with x moved left by the
        // reference-point shift.
        return MiscUtils.packIntPair(
            x = anchorBounds.left +
                    (handleReferencePoint shr 32).toInt() - handleWidth,
            y = anchorBounds.top +
                    (handleReferencePoint and 0xFFFFFFFF).toInt()
        )
    }
}
