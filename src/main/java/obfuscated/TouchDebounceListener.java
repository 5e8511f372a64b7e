/*
 * On each touch-up, toggles the delegate's dropdown and records the time. popupDirty is cleared
 * first when more than 300 ms, or a negative span, has passed since the last record. The listener
 * returns false, so the view still handles the event.
 */
package obfuscated;

import android.view.MotionEvent;
import android.view.View;

public final class TouchDebounceListener implements View.OnTouchListener {
    public final DropdownIconDelegate target;

    public TouchDebounceListener(DropdownIconDelegate delegate) {
        this.target = delegate;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        DropdownIconDelegate delegate = this.target;
        // Action 1 is MotionEvent.ACTION_UP.
        if (motionEvent.getAction() == 1) {
            long elapsed = System.currentTimeMillis() - delegate.popupActivatedAt;
            // A negative span, which a wall clock set backwards can produce, counts as stale.
            if (elapsed < 0 || elapsed > 300) {
                delegate.popupDirty = false;
            }
            delegate.toggleDropdown();
            delegate.popupDirty = true;
            delegate.popupActivatedAt = System.currentTimeMillis();
        }
        return false;
    }
}
