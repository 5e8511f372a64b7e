package obfuscated;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.button.MaterialButton;

/**
 * Drawable helpers of the bindings: loading, tinting, and a button's icon.
 */
public final class DrawableBindingAdapter {

    private DrawableBindingAdapter() {
    }

    /** The drawable of a resource, without a theme. */
    public static Drawable resolveDrawable(Resources resources, int drawableRes) {
        return ResourcesCompat.getDrawable(resources, drawableRes, null);
    }

    /** The drawable of a resource, themed by the context. */
    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * A copy of the drawable tinted in the colour; the drawable is mutated first, so other users of
     * the same resource keep their look.
     */
    public static Drawable tint(Drawable drawable, int color) {
        return DrawableTinter.tint(drawable, color);
    }

    /**
     * Shows the icon at the end of the button's text, tinted in the colour resource tintRes unless
     * that is null. A MaterialButton shows it as its icon.
     */
    public static void setIcon(Button button, Drawable icon, Integer tintRes) {
        if (button instanceof MaterialButton) {
            MaterialButton materialButton = (MaterialButton) button;
            materialButton.setIcon(icon);
            materialButton.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_END);
            if (tintRes != null) {
                materialButton.setIconTint(ColorStateList.valueOf(ContextCompat.getColor(button.getContext(), tintRes)));
            }
            return;
        }
        Drawable shown = icon;
        if (tintRes != null) {
            shown = tint(icon, ContextCompat.getColor(button.getContext(), tintRes));
        }
        Drawable[] drawables = button.getCompoundDrawablesRelative();
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], shown, drawables[3]);
    }
}
