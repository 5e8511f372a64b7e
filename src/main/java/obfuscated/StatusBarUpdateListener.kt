package obfuscated

import android.animation.ValueAnimator
import android.app.Activity

/** Writes each animated colour of a status bar colour animation to the activity's window. */
class StatusBarUpdateListener(private val activity: Activity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.window.statusBarColor = animation.animatedValue as Int
    }
}
