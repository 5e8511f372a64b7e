package obfuscated;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Puts a drawable at the start of a text view, tinted with a colour resource when one is given
 * (null or 0 leaves it untinted). The other compound drawables stay as they are.
 */
public final class CompoundDrawableHelper {

    private CompoundDrawableHelper() {
    }

    public static void setStartDrawable(TextView textView, Drawable drawable, Integer tintColorRes) {
        Drawable start = drawable;
        if (start != null && tintColorRes != null && tintColorRes != 0) {
            start = DrawableCompat.wrap(start.mutate());
            DrawableCompat.setTint(start, ContextCompat.getColor(textView.getContext(), tintColorRes));
        }
        TextBindingAdapter.setStartDrawable(textView, start);
    }
}
