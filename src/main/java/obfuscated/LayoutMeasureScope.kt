/*
 * Abstract base for measuring and placing layout content: it converts between pixels and
 * density-scaled values, reports alignment-line positions and builds measure results. Subclasses
 * supply attachment, the raw alignment-line calculation and the measured size. A0 checks the
 * requested size and returns a LayoutResult whose placement block runs only later, when
 * placeChildren is called.
 */
package obfuscated

import androidx.compose.ui.layout.PlaceableKt
import androidx.compose.ui.node.LayoutNodeLayoutDelegate
import androidx.compose.ui.node.NodeCoordinator

abstract class LayoutMeasureScope : androidx.compose.ui.layout.l(), androidx.compose.ui.layout.h {
    var isMeasuring: Boolean = false
    var isPlacing: Boolean = false

    init {
        PlaceableKt.a
    }

    @JvmField
    val measureScope: androidx.compose.ui.layout.g = androidx.compose.ui.layout.g(this)

    abstract fun getOuter(): LayoutMeasureScope

    abstract fun isAttached(): Boolean

    abstract fun getLookaheadDelegate(): MeasureResult

    abstract fun getMeasuredSize(): Long

    override fun v0(): Boolean {
        return false
    }

    abstract fun invalidateMeasure()

    abstract fun calculateAlignmentLine(alignmentLine: AlignmentLine): Int

    override fun u(x: AlignmentLine): Int {
        if (!isAttached()) {
            return Integer.MIN_VALUE
        }
        val alignment = calculateAlignmentLine(x)
        if (alignment == Integer.MIN_VALUE) {
            return Integer.MIN_VALUE
        }
        val position = e_3
        PackedIntOffset.Companion
        // the lower 32 bits of the packed position hold its y coordinate
        return alignment + (position and 0xffffffffL).toInt()
    }

    override fun n0(value: Float): Float {
        val f = value / density
        Dp.Companion
        val f2 = f
        return f2
    }

    override fun P(value: Long): Float {
        return StringBuilderExt.toDp(this, value)
    }

    override fun w0(value: Float): Float {
        return density * value
    }

    /**
     * The Int is promoted to Float before dividing by density, so 3 at density 2.0 gives 1.5, not
     * 1.
     */
    override fun j0(value: Int): Float {
        val f = value / density
        Dp.Companion
        val f2 = f
        return f2
    }

    override fun f0(value: Float): Long {
        return dpToSp(n0(value))
    }

    fun dpToSp(value: Float): Long {
        return StringBuilderExt.toSp(this, value)
    }

    override fun W0(value: Long): Float {
        return HashUtils.toPx(value, this)
    }

    override fun E0(value: Long): Int {
        return MathUtils.roundToInt(W0(value))
    }

    override fun G(value: Long): Long {
        return HashUtils.toDpSize(value, this)
    }

    override fun I0(value: Float): Int {
        return HashUtils.roundToPx(value, this)
    }

    override fun U0(value: Long): Long {
        return HashUtils.toSize(value, this)
    }

    override fun A0(
        i: Int,
        i1: Int,
        map: Map<AlignmentLine, Int>,
        xr: (androidx.compose.ui.layout.l.a) -> Unit
    ): MeasureResult {
        var value5: Boolean = true
        // Masking with the inverse of 0x00FFFFFF keeps bits 24 to 31, so any dimension above
        // 16777215 or any negative one leaves a set bit and throws; 16777216 (0x1000000) fails and
        // 16777215 passes.
        if (((i and 0x00FFFFFF.inv()) == 0) && ((i1 and 0x00FFFFFF.inv()) == 0)) {
            value5 = false
        }
        if (value5) {
            val foo = Strings.concat("Size(", i, " x ", i1, ") is out of range. Each dimension must be between 0 and 16777215.")
            throw IllegalStateException(foo.toString())
        }
        return LayoutResult(i, i1, map, xr, this)
    }

    class LayoutResult(
        override val width: Int,
        override val height: Int,
        override val alignmentLines: Map<AlignmentLine, Int>,
        val placement: (androidx.compose.ui.layout.l.a) -> Unit,
        val scope: LayoutMeasureScope,
    ) : MeasureResult {
        /**
         * Runs the stored placement block each time it is called, passing the owning scope's
         * measureScope.
         */
        override fun placeChildren() {
            placement(scope.measureScope)
        }
    }

    companion object {
        @JvmStatic
        fun invalidateAlignmentLines(coordinator: NodeCoordinator) {
            // A null w also takes this first branch, since null differs from v. Otherwise the
            // result of o.o() is cast to MeasurePassDelegate, which throws ClassCastException for
            // any other non-null type, and nothing happens when that result or its J is null.
            if (coordinator.w?.v != coordinator.v) {
                coordinator.v.P.o.J.g()
            } else {
                val y = coordinator.v.P.o.o()
                if (y != null) {
                    val lines = (y as LayoutNodeLayoutDelegate.MeasurePassDelegate).J
                    if (lines != null) {
                        lines.g()
                    }
                }
            }
        }
    }
}
