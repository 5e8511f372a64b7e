/*
 * Shows or hides a fingerprint icon at the end of an EditText and turns a tap on that icon into a
 * callback. Both public entry points feed a boolean into updateFingerprintIcon. One subscribes to
 * an RxJava Observable on the main thread, and the other returns a lifecycle Observer that treats
 * null as false. When shown, the icon replaces every compound drawable and a touch listener is
 * installed; when hidden, both are removed.
 */
package de.talvovio.meincongstar.features.biometrics;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import de.talvovio.meincongstar.R;

import obfuscated.IconState;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public final class FingerprintIconHandler {

    private FingerprintIconHandler() {
    }

    public static Subscription bindFingerprintIcon(EditText editText,
                                                   Action0 onClickAction,
                                                   Observable<Boolean> isFingerprintAvailableObservable) {

        // Values are delivered on the main thread because updateFingerprintIcon changes views. An
        // error goes to the empty handler and ends the subscription without changing the icon.
        return isFingerprintAvailableObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shouldShow -> updateFingerprintIcon(editText, shouldShow, onClickAction), throwable -> {
                });
    }

    /**
     * Observer that shows the fingerprint icon while the observed value is true; a tap on the icon
     * is passed to iconState with the icon's drawable id.
     */
    public static Observer<Boolean> initEditTextIcon(EditText editText, IconState iconState) {
        // Boolean.TRUE.equals turns a null value into false, so the icon is hidden.
        return shouldShow -> updateFingerprintIcon(editText, Boolean.TRUE.equals(shouldShow),
                () -> iconState.onIconClicked(R.drawable.ic_fingerprint));
    }

    @SuppressLint("ClickableViewAccessibility")
    private static void updateFingerprintIcon(EditText editText, boolean shouldShow, Action0 onClickAction) {

        if (shouldShow) {
            Drawable fingerprintIcon = ContextCompat.getDrawable(editText.getContext(), R.drawable.ic_fingerprint);
            if (fingerprintIcon != null) {
                editText.setCompoundDrawablesWithIntrinsicBounds(null, null, fingerprintIcon, null);

                // The padding equals the icon width, which is also the width of the tap zone
                // checked in the touch listener.
                int iconWidth = fingerprintIcon.getIntrinsicWidth();
                editText.setCompoundDrawablePadding(iconWidth);

                final Rect rect = new Rect();
                // This replaces any earlier touch listener on the field; the one Rect is reused
                // for every event.
                editText.setOnTouchListener((v, event) -> {
                    v.getGlobalVisibleRect(rect);
                    // Only a finger lifted within iconWidth pixels of the view's on-screen right
                    // edge counts. For example, with a right edge of 1000 and an icon 48 wide, raw
                    // x values from 952 up are accepted. Returning true consumes the event, and
                    // other touches fall through to normal editing.
                    if (event.getAction() == MotionEvent.ACTION_UP && event.getRawX() >= rect.right - iconWidth) {
                        onClickAction.call();
                        return true;
                    }
                    return false;
                });
            }
        } else {
            // Passing nulls to setCompoundDrawables clears all four drawables, not only the end
            // one.
            editText.setCompoundDrawables(null, null, null, null);
            editText.setOnTouchListener(null);
        }
    }
}
