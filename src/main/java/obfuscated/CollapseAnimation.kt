/*
 * Animates a view's layout height from targetHeight down to zero by rewriting its layout params on
 * every frame.
 */
package obfuscated

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class CollapseAnimation(
    val targetHeight: Int,
    val view: View
) : Animation() {

    override fun applyTransformation(f: Float, t: Transformation) {
        val layoutParams = view.layoutParams
        // With targetHeight 200 and f 0.25, the height becomes 200 - 50 = 150.
        layoutParams.height = targetHeight - (targetHeight * f).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean {
        return false;
    }
}
