package obfuscated

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Counterpart of [CollapseAnimation]: grows the view's height linearly from 0 to targetHeight and
 * ends on WRAP_CONTENT, so the view follows later content changes.
 */
class ExpandAnimation(
    val targetHeight: Int,
    val view: View
) : Animation() {

    override fun applyTransformation(f: Float, t: Transformation) {
        val layoutParams = view.layoutParams
        layoutParams.height = if (f == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (targetHeight * f).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean {
        return false
    }
}
