/*
 * Creates the indication instance for a ripple by finding the ViewGroup that hosts the current
 * composition. It climbs the parent chain from LocalView to the nearest ViewGroup, then branches
 * on that group's edit mode flag. The result is wrapped in remember, so recompositions reuse one
 * instance until a key changes.
 */
package obfuscated

import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ripple.CommonRippleIndicationInstance
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

class AndroidRippleIndication(
    bounded: Boolean,
    radius: Float,
    color: Color3
) : androidx.compose.material.ripple.b(bounded, radius, color) {
    @Composable
    override fun b(
        interactionSource: InteractionSource,
        bounded: Boolean,
        radius: Float,
        color: Color3,
        rippleAlpha: Color3
    ): IndicationInstance {
        // Walk up from the current view to the nearest ViewGroup.
        var currentView = LocalView.current
        // A LocalView that is already a ViewGroup skips the loop; otherwise each pass moves one
        // level up the parents.
        while (currentView !is ViewGroup) {
            val nextView = currentView.parent
            // A parent that is not a View, including null, fails with IllegalArgumentException
            // instead of looping forever.
            require(nextView is View) {
                "Couldn't find a valid parent for $currentView. Are you overriding " +
                        "LocalView and providing a View that is not attached to the view hierarchy?"
            }
            currentView = nextView
        }
        val viewGroup: ViewGroup = currentView

        // In edit mode the common ripple is used; otherwise the ripple is drawn in the view group.
        return if (viewGroup.isInEditMode) {
            remember(interactionSource, this) {
                CommonRippleIndicationInstance(
                    bounded = bounded,
                    radius = radius,
                    color = color,
                    rippleAlpha = rippleAlpha
                )
            }
        } else {
            // The host group is part of this key, so a different host builds a new instance; the
            // edit-mode branch ignores it.
            remember(interactionSource, this, viewGroup) {
                androidx.compose.material.ripple.a(
                    bounded,
                    radius,
                    color,
                    rippleAlpha,
                    viewGroup
                )
            }
        }
    }
}
