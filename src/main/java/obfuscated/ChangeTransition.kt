package obfuscated

import android.transition.ChangeBounds

/**
 * Animates the layout change of a view that is already visible.
 */
class ChangeTransition : ChangeBounds()
