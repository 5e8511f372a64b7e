/*
 * A Compose modifier node that delegates text layout and drawing to a TextAnnotatedStringNode
 * built from the same arguments, and updates the SelectionController whenever its coordinator
 * changes. Construction requires a non-null selectionController. The c, k, m, n, o and s overrides
 * pass their arguments to the same-named methods of textNode and return its results unchanged.
 */
package obfuscated

import androidx.compose.foundation.text.modifiers.SelectionController
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.ui.node.NodeCoordinator

class SelectableTextModifier(text: androidx.compose.ui.text.a, style: androidx.compose.ui.text.i, fontFamilyResolver: androidx.compose.ui.text.font.d.b, onTextLayout: Transformer2<*, *>, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, placeholders: List<*>, onPlaceholderLayout: Transformer2<*, *>, selectionController: SelectionController?, overrideColor: TextColorProvider) : DelegatingModifierNode(), LayoutNodeModifier, ChannelSink, PositionAwareNode {
    var selectionController: SelectionController? = selectionController
    val textNode: TextAnnotatedStringNode

    init {
        val node = TextAnnotatedStringNode(text, style, fontFamilyResolver, onTextLayout, overflow, softWrap, maxLines, minLines, placeholders, onPlaceholderLayout, selectionController, overrideColor)
        // delegate registers the inner node as a delegate of this node, and the same instance is
        // kept in textNode for the forwarding calls below.
        delegate(node)
        textNode = node
        // This check runs after the text node is built; a null controller makes construction throw
        // IllegalArgumentException with this message.
        require(this.selectionController != null) { "Do not use SelectionCapableStaticTextModifier unless selectionController != null".toString() }
    }

    override fun c(scope: IntrinsicScope, measurable: IntrinsicMeasurableNode, height: Int): Int {
        return textNode.c(scope, measurable, height)
    }

    /**
     * Nothing held here needs resetting.
     */
    override fun onReset() {
    }

    override fun k(scope: IntrinsicScope, measurable: IntrinsicMeasurableNode, width: Int): Int {
        return textNode.k(scope, measurable, width)
    }

    override fun m(scope: IntrinsicScope, measurable: IntrinsicMeasurableNode, height: Int): Int {
        return textNode.m(scope, measurable, height)
    }

    override fun n(drawScope: ContentDrawContext) {
        textNode.n(drawScope)
    }

    override fun o(measureScope: androidx.compose.ui.layout.h, measurable: Measurable, constraints: Long): MeasureResult {
        return textNode.o(measureScope, measurable, constraints)
    }

    override fun s(scope: IntrinsicScope, measurable: IntrinsicMeasurableNode, width: Int): Int {
        return textNode.s(scope, measurable, width)
    }

    override fun onCoordinatorChanged(coordinator: NodeCoordinator) {
        // Replaces the controller's d with the result of a.a applied to the old d and the new
        // coordinator, then calls b.g with a_4; nothing happens when there is no controller.
        selectionController?.let { selectionController ->
            selectionController.d = androidx.compose.foundation.text.modifiers.a.a(selectionController.d, coordinator, null, 2)
            selectionController.b.g(selectionController.a_4)
        }
    }
}
