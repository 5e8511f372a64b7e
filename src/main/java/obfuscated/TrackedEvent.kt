/*
 * Base for events that log an anchor's id, its name, and x and y as an array stored under this
 * event's name.
 */
package obfuscated

abstract class TrackedEvent(id: Int, private val logger: ObjectNode) {
    /**
     * Resolved once at construction from the id.
     */
    private val eventName = AnchorNames.nameOf(id)
    
    fun logEvent(state: ConstraintScope.Anchor, x: Float, y: Float) {
        val stateId = state.index
        val eventType = AnchorNames.nameOf(stateId)
        
        // The add order fixes array positions: id string, type name, x, then y.
        val bundle: ContainerNode = ArrayNode(CharArray(0))
        bundle.add(StringNode.from(state.id.toString()))
        bundle.add(StringNode.from(eventType))
        bundle.add(NumberNode(x))
        bundle.add(NumberNode(y))
        
        logger.put(eventName, bundle)
    }
}
