/*
 * Scrolls the Android view hierarchy so that a requested area of composed content becomes visible
 * on screen, reading the host View from the composition locals.
 */
package obfuscated

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

internal class BringIntoViewResponderImpl(private val compositionContext: EmptyMarkerInterface) : ActionRunner {
    override suspend fun performRequest(
        content: AutofillContent,
        requestInfoTarget: Function0<Rect2?>,
    ) {
        val localRoot = CompositionLocalReader.read(compositionContext, AndroidCompositionLocals_androidKt.f) as View
        val rootPosition = AutofillTypeMapper.positionInRoot(content)
        // The target is relative to the content, so shifting it by the content's root position
        // gives root coordinates; a null target ends the request.
        val offsetRectInRoot = requestInfoTarget.invoke()?.translateBy(rootPosition)
        if (offsetRectInRoot != null) {
            // toInt truncates each edge, so 10.7 becomes 10; false for immediate lets the view
            // animate.
            val composeRect = Rect(offsetRectInRoot.left.toInt(), offsetRectInRoot.top.toInt(), offsetRectInRoot.right.toInt(), offsetRectInRoot.bottom.toInt())
            localRoot.requestRectangleOnScreen(composeRect, false)
        }
    }
}
