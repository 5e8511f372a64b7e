package de.talvovio.meincongstar.core.ui.customviews

import obfuscated.AuthenticationCallback
import obfuscated.FlowProvider

class FunctionObserver(
    private val function: (Any?) -> Unit
) : AuthenticationCallback, FlowProvider {

    override fun onChanged(t: Any?) {
        function(t)
    }

    /**
     * Equal to any AuthenticationCallback that is also a FlowProvider holding the same function;
     * hashCode uses function too, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other is AuthenticationCallback && other is FlowProvider)
            return function == other.provideState()

        return false
    }

    override fun hashCode() = function.hashCode()

    override fun provideState() = function
}
