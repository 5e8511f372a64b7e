/*
 * Measures in two subcomposition passes: first the label text alone, then the caller's content
 * given that text's height. The slot keys "text" and "contentPlaceable" keep the two
 * subcompositions apart across measurements.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

internal class MeasureLabelSubcompose(
    private val dirty: Int,
    private val style: TextStyle,
    private val text: String,
    private val content: (Dp, Composer?, Int) -> Unit,
) : Function2<SubcomposeMeasureScope, Constraints, Any> {

    override fun invoke(
        layoutIn: SubcomposeMeasureScope,
        constraints: Constraints
    ): Any {
        val measureLabelText = MeasureLabelText(text, style, dirty)
        // Measure the label text unconstrained to learn its height.
        val scope = layoutIn.subcompose("text", ComposableLambdaImpl(-1618657240, measureLabelText, true))[0].measure(
            Constraints()
        )
        // The pixel height becomes dp through the scope's density. For example, 48 px at density 2
        // gives 24 dp.
        val pxToDp = layoutIn.toDp(scope.height)
        val todo = MeasureLabelContent(content, pxToDp.value, dirty)
        // Unlike the text, the content is measured with the incoming constraints, and the layout
        // takes exactly its size. Only the first measurable of each subcomposition is used, and if
        // one emits nothing, [0] throws.
        val scope2 = layoutIn.subcompose("contentPlaceable", ComposableLambdaImpl(881686234, todo, true))[0].measure(constraints)
        return layoutIn.layout(scope2.width, scope2.height, placementBlock = LayoutLambda(scope2))
    }
}
