/*
 * Modifier node contract exposing an enabled flag and a drag-start configuration.
 */
package obfuscated

interface Interactable : ModifierNode {
    val enabled: Boolean

    val onDragStarted: NodeConfiguration
}
