/*
 * Modifier node whose parent data is always the node itself, whatever density and incoming data
 * are passed.
 */
package obfuscated

public class PassThroughModifierNode : androidx.compose.ui.c.c_2(), ParentDataNode {
    override fun modifyParentData(density: DensityScope, parentData: Any?): Any? {
        return this@PassThroughModifierNode
    }
}
