/*
 * When a transition ends, sets the presenter's current to null.
 */
package obfuscated

class TransitionResetListener(@JvmField val presenter: NavTransition) : TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: Transition2) {
        presenter.current = null
    }
}
