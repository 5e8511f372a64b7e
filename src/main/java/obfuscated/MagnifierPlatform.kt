/*
 * Creates platform Magnifier instances for Compose and repositions them on update. With
 * useTextDefault the plain constructor is used and every other argument is ignored. Otherwise a
 * Builder applies each argument only when it is specified. MagnifierImpl applies zoom and position
 * on each update call.
 */
package obfuscated

import android.view.View
import android.widget.Magnifier

object MagnifierPlatform : androidx.compose.foundation.j {
    @JvmField
    val supported: Boolean = true

    override fun a(): Boolean = supported

    override fun b(
        view: View,
        useTextDefault: Boolean,
        size: Long,
        cornerRadius: Float,
        elevation: Float,
        clippingEnabled: Boolean,
        density: DensityScope,
        initialZoom: Float
    ): PlatformMagnifier {
        if (useTextDefault) {
            return MagnifierImpl(Magnifier(view))
        }
        // Values are converted through density; an unspecified size or a NaN float leaves that
        // builder setting at its platform default.
        val pixelSize = density.toSpSize(size)
        val cornerRadiusPx = with(density) { cornerRadius.toSp() }
        val elevationPx = with(density) { elevation.toSp() }
        val builder = Magnifier.Builder(view).apply {
            if (pixelSize != PackedSize.UNSPECIFIED) {
                setSize(
                    pixelSize.width.round(),
                    pixelSize.height.round()
                )
            }
            if (!cornerRadiusPx.isNaN()) {
                setCornerRadius(cornerRadiusPx)
            }
            if (!elevationPx.isNaN()) {
                setElevation(elevationPx)
            }
            if (!initialZoom.isNaN()) {
                setInitialZoom(initialZoom)
            }
            // Clipping has no unspecified value, so it is always set.
            setClippingEnabled(clippingEnabled)
        }
        return MagnifierImpl(builder.build())
    }

    class MagnifierImpl(magnifier: Magnifier) : MagnifierBase.PlatformMagnifierImpl(magnifier) {
        override fun update(sourceCenter: Offset, magnifierCenter: Offset, zoom: Float) {
            // A NaN zoom keeps the magnifier's current zoom.
            if (!zoom.isNaN()) {
                magnifier.setZoom(zoom)
            }
            // Without a magnifier center, the two-argument show lets the platform place the
            // magnifier relative to the source point.
            if (magnifierCenter.isSpecified) {
                magnifier.show(
                    sourceCenter.x, sourceCenter.y,
                    magnifierCenter.x, magnifierCenter.y
                )
            } else {
                magnifier.show(
                    sourceCenter.x, sourceCenter.y
                )
            }
        }
    }
}
