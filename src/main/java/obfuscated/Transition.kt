package obfuscated

import android.transition.TransitionValues

/**
 * A screen transition that captures nothing and so runs no animation: the new screen replaces the
 * old one at once (login hands over to the dashboard this way).
 */
class Transition : android.transition.Transition() {
    override fun captureStartValues(transitionValues: TransitionValues) {
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
    }
}
