@file:JvmName("ViewUtilityKt")

package de.talvovio.meincongstar.shared.util

import android.view.View
import androidx.annotation.IntegerRes

/**
 * Returns the duration of animations of this view, depending on the animation scale set by
 * [de.talvovio.meincongstar.shared.util.ViewUtility.getAnimatorDurationScale].
 */
fun View.animationDuration(@IntegerRes resId: Int): Int {
    // The resource duration is multiplied by the system scale and truncated. For example, 300 ms
    // at scale 0.5 gives 150, and a scale of 0 gives 0.
    return (context.resources.getInteger(resId) * ViewUtility.getAnimatorDurationScale(context.contentResolver)).toInt()
}

/**
 * Injects the field dependencies annotated with @Inject of this view.
 */
fun View.injectDependencies() {
    ViewUtility.injectDependencies(this)
}
