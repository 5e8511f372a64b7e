/*
 * Contract to transform a Rect2 and to suspend while running a block that yields one.
 */
package obfuscated

interface ActionRunner2 {
    fun transform(patch: Rect2): Rect2
    suspend fun runAction(block: () -> Rect2)
}
