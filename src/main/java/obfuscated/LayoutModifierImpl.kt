/*
 * A Compose modifier node that measures by calling the block stored in measureBlock. That block
 * must be assigned before measure runs, or the lateinit access throws.
 */
package obfuscated

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureScope

internal class LayoutModifierImpl : Modifier.Node(), LayoutMeasureNode {
    lateinit var measureBlock: Function3<MeasureScope, Measurable, Constraints, MeasureResult>

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        return measureBlock(this, measurable, constraints)
    }

    override fun toString(): String =
        "LayoutModifierImpl(measureBlock=$measureBlock)"
}
