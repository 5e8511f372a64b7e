/*
 * A checkable button whose background comes from two lists of state drawable sources and two
 * icons, with a ripple foreground and text. A click or setChecked changes the checked field and
 * refreshes the drawable state so the checked set is merged in. It then reapplies the checked or
 * unchecked ImageStyle when text and both styles exist, and notifies the listener. Corner clipping
 * goes through ClipPathHelper.
 */
package obfuscated;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatButton;

import com.urbanairship.android.layout.property.Image;

import de.talvovio.ja.R;

import java.util.List;

public class ToggleIconButton extends AppCompatButton implements Checkable, ClipBorderView {
    /**
     * Single-entry state set that is merged into the drawable state while the button is checked.
     */
    public static final int[] CHECKED_STATE_SET = {16842912};
    public final ClipPathHelper clipHelper;
    public final ImageStyle checkedStyle;
    public final ImageStyle uncheckedStyle;
    public boolean checked = false;
    public final String text;
    public OnCheckedChangeListener checkedChangeListener = null;

    public interface OnCheckedChangeListener {
    }

    public ToggleIconButton(Context context, List<StateDrawableSource> list, List<StateDrawableSource> list2, Image.Icon icon, Image.Icon icon2) {
        // Passes null text and styles, so updateDrawable never applies a style to buttons built
        // this way.
        this(context, list, list2, icon, icon2, null, null, null);
    }

    public final void updateDrawable() {
        ImageStyle imageStyle;
        String str = this.text;
        // With no text, or with either style missing, no style is applied and the button keeps its
        // current styling.
        if (str == null || (imageStyle = this.checkedStyle) == null || this.uncheckedStyle == null) {
            return;
        }
        if (!this.checked) {
            imageStyle = this.uncheckedStyle;
        }
        ViewStyler.applyStyle(this, imageStyle);
    }

    @Override // android.widget.Checkable
    public final boolean isChecked() {
        return this.checked;
    }

    @Override // android.widget.TextView, android.view.View
    public final int[] onCreateDrawableState(int i) {
        // Asks the superclass for one extra slot, so mergeDrawableStates has room to add the
        // checked entry.
        int[] onCreateDrawableState = super.onCreateDrawableState(i + 1);
        if (this.checked) {
            View.mergeDrawableStates(onCreateDrawableState, CHECKED_STATE_SET);
        }
        return onCreateDrawableState;
    }

    @Override // android.view.View
    public final boolean performClick() {
        // Toggles before super.performClick, so a click listener sees the new state. When no
        // listener handled the click, a sound effect is played here.
        toggle();
        boolean performClick = super.performClick();
        if (!performClick) {
            playSoundEffect(0);
        }
        return performClick;
    }

    @Override // android.widget.Checkable
    public void setChecked(boolean checkedState) {
        // Setting the current state again does nothing: no refresh, no restyle and no listener
        // call.
        if (checkedState != this.checked) {
            this.checked = checkedState;
            refreshDrawableState();
            updateDrawable();
            OnCheckedChangeListener onCheckedChangeListener = this.checkedChangeListener;
            // The listener is cast through ScreenHolder to its target. Any other listener type
            // throws ClassCastException here.
            if (onCheckedChangeListener != null) {
                ((CheckedChangeReceiver) (ToggleController.Listener) ((ScreenHolder) onCheckedChangeListener).target).onCheckedChanged(checkedState);
            }
        }
    }

    @Override // obfuscated.ClipBorderView
    public void setClipPathBorderRadius(float f) {
        ClipPathHelper clipPathHelper = this.clipHelper;
        // getClass() only forces a null check on the helper. applyClipPath is static and clips
        // this view with the given radius.
        clipPathHelper.getClass();
        ClipPathHelper.applyClipPath(this, f);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.checkedChangeListener = onCheckedChangeListener;
    }

    @Override // android.widget.Checkable
    public void toggle() {
        setChecked(!this.checked);
    }

    public ToggleIconButton(Context context, List<StateDrawableSource> list, List<StateDrawableSource> list2, Image.Icon icon, Image.Icon icon2, String text, ImageStyle checkedStyle, ImageStyle uncheckedStyle) {
        super(context);
        // Both styles and the text are stored before updateDrawable runs below, because it reads
        // them.
        this.checkedStyle = checkedStyle;
        this.uncheckedStyle = uncheckedStyle;
        this.text = text;
        this.clipHelper = new ClipPathHelper();
        // The two lists and the two icons go to StateDrawableSource.createBackground to build the
        // background.
        setBackground(StateDrawableSource.createBackground(context, list, list2, icon, icon2));
        Object lock = ResourceCompat.LOCK;
        setForeground(ResourceCompat.DrawableLoader.getDrawable(context, R.drawable.ua_layout_imagebutton_ripple));
        setText(text);
        // checked starts false, so the unchecked style is applied here when text and both styles
        // are present.
        updateDrawable();
        setPadding(0, 0, 0, 0);
        setGravity(17);
    }

    public ToggleIconButton() {
        super(null);
        throw null;
    }
}
