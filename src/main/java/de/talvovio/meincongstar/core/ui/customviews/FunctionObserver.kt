package de.talvovio.meincongstar.core.ui.customviews

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) {
        function(t)
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter holding the same function;
     * hashCode uses function too, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter)
            return function == other.getFunctionDelegate()

        return false
    }

    override fun hashCode() = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
