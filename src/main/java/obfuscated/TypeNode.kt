/*
 * Singly linked node holding a KotlinType and the next node, which is null at the end.
 */
package obfuscated

internal class TypeNode(
    val type: KotlinType,
    val next: TypeNode?
)
