/*
 * Wraps a one-argument function as a callback that passes each changed value to it. Two callbacks
 * are equal when both also provide state and wrap equal functions.
 */
package obfuscated

class CallbackEqualityAdapter(val function: UnaryFunction<Any?, Any?>) :
    AuthenticationCallback, FlowProvider {
    override fun provideState(): TypedFunction<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is AuthenticationCallback && other is FlowProvider && function == other.provideState()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
