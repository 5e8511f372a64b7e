/*
 * Supplies the float animation spec for a Transition segment: a 150 ms tween for every segment,
 * since both the segment and changed are ignored.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer

internal object LabelProgressSpec :
    Function3<Transition.Segment<Any?>, Composer?, Int, FiniteAnimationSpec<Float>> {
    override fun invoke(
        segment: Transition.Segment<Any?>,
        composer: Composer?,
        changed: Int
    ): FiniteAnimationSpec<Float> {
        // The tween is created inside a replaceable group. The start and end calls must stay
        // paired, because the composer expects balanced groups.
        composer!!.startReplaceableGroup(-771000585)
        val animationSpec =
            tween<Float>(durationMillis = 150)
        composer.endReplaceableGroup()
        return animationSpec
    }
}
