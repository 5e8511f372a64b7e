package obfuscated

import android.transition.Transition

/**
 * The transition of the incoming view ([enter]) and of the outgoing view ([exit]) of a navigation.
 */
class TransitionPair(val enter: Transition?, val exit: Transition?) {

    /**
     * Copies both transitions, so targets added to the copy do not reach this pair.
     */
    fun duplicate(): TransitionPair = TransitionPair(enter?.clone(), exit?.clone())
}
