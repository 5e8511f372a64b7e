/*
 * Declares adding and removing an AutofillNode as a listener target.
 */
package obfuscated

interface ChangeListener {
    fun addListener(dataPath: AutofillNode)

    fun removeListener(dataPath: AutofillNode)
}
