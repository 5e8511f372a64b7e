package obfuscated

import androidx.compose.ui.focus.FocusRequester

class FocusRequesterNode : androidx.compose.ui.c.c(), FocusTarget {
    /**
     * Must be assigned before i1 or j1 runs, otherwise the lateinit read throws.
     */
    lateinit var focusRequester: FocusRequester

    // Registers this node with the focus requester.
    override fun i1() {
        focusRequester.a.b(this)
    }

    // Unregisters this node from the focus requester.
    override fun j1() {
        focusRequester.a.p(this)
    }
}
