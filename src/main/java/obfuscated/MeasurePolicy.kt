package obfuscated

import androidx.compose.ui.layout.h
import androidx.compose.ui.node.NodeCoordinator

/**
 * Measures and lays out children, and reports their intrinsic sizes.
 */
public interface MeasurePolicy {
    /**
     * @param scope the scope the children are measured in.
     * @param measurables the list of the children to measure.
     * @param constraints the measurement constraints passed to this layout by its parent.
     */
    public fun measure(
        scope: h,
        measurables: List<Measurable>,
        constraints: Long,
    ): MeasureResult

    /**
     * Width queries receive the height h, and height queries receive the width w.
     */
    public fun minIntrinsicWidth(
        coordinator: NodeCoordinator,
        measurables: List<Measurable>,
        h: Int,
    ): Int

    public fun minIntrinsicHeight(
        coordinator: NodeCoordinator,
        measurables: List<Measurable>,
        w: Int,
    ): Int

    /**
     * Max variants take the same arguments as the min ones above.
     */
    public fun maxIntrinsicWidth(
        coordinator: NodeCoordinator,
        measurables: List<Measurable>,
        h: Int,
    ): Int

    public fun maxIntrinsicHeight(
        coordinator: NodeCoordinator,
        measurables: List<Measurable>,
        w: Int,
    ): Int
}
