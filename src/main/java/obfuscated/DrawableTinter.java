package obfuscated;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;

/**
 * Tinting of drawables and of the icons that buttons show beside their text.
 */
public final class DrawableTinter {

    private DrawableTinter() {
    }

    /**
     * A tinted copy of the drawable; the drawable is mutated first, so other users of the same
     * resource keep their look.
     */
    public static Drawable tint(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /** Tints the icons the button shows beside its text in the colour resource. */
    public static void tint(TextView button, int colorRes) {
        ColorStateList colors = ContextCompat.getColorStateList(button.getContext(), colorRes);
        TextViewCompat.setCompoundDrawableTintList(button, colors);
    }

    /** Tints the button's icon (such as the external-link arrow) in the colour resource. */
    public static void tintButton(TextView button, int colorRes) {
        tint(button, colorRes);
    }
}
