/*
 * Declares canHandle to test a Scoped event and a suspending process to handle it.
 */
package obfuscated

interface Processor : InteractionSource {

    fun canHandle(event: Scoped): Boolean
    suspend fun process(event: Scoped)
}
