package obfuscated

/**
 * Node that writes [elevation] and [enabled] into the parent data it is given, creating the
 * data when there is none.
 */
class ElevationNode : androidx.compose.ui.c.c_2(), ParentDataNode {
    var elevation = 0f
    var enabled: Boolean = false

    override fun modifyParentData(density: DensityScope, parentData: Any?): Any? {
        // Existing ElevationParentData is reused and updated in place. Any other value, or null,
        // is replaced with new data.
        val nodeData = (parentData as? ElevationParentData) ?: ElevationParentData()
        nodeData.elevation = elevation
        nodeData.enabled = enabled
        return nodeData
    }
}
