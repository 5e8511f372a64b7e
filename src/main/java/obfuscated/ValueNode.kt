/*
 * A modifier node that holds a mutable value and supplies itself as parent data.
 */
package obfuscated

import androidx.compose.ui.Modifier

class ValueNode : Modifier.Node(), ParentDataModifier, ValueHolder {

    override var value: Any? = null

    override fun Density.modifyParentData(parentData: Any?): Any? = this@ValueNode
}
