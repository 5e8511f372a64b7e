/*
 * Bundles a list of pointer input data with an Android MotionEvent.
 */
package obfuscated

import android.view.MotionEvent

class PointerEventData(val pointers: List<PointerInputEventData>, val event: MotionEvent)
