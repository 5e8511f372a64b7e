/*
 * Container view whose dispatchDraw and dispatchGetDisplayList do nothing, so children are not
 * drawn through them.
 */
package obfuscated

import android.content.Context
import android.graphics.Canvas

class NoDrawView(context: Context) : ContainerView(context) {
    override fun dispatchDraw(canvas: Canvas) {
        // no-op
    }

    override fun dispatchGetDisplayList() {
        // no-op
    }
}
