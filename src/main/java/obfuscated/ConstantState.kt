/*
 * A Boolean holder whose getValue always returns the value given at construction.
 */
package obfuscated

class ConstantState(private val value: Boolean) : ValueHolderBase<Boolean> {
    override
    fun getValue(): Boolean {
        return value
    }
}
