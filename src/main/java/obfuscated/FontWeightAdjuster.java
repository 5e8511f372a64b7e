/*
 * Builds a typeface whose weight follows the system font weight adjustment, or returns null when
 * no adjusted typeface applies.
 */
package obfuscated;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

public final class FontWeightAdjuster {
    private FontWeightAdjuster() {
    }

    public static Typeface adjustFontWeight(Configuration configuration, Typeface typeface) {
        // fontWeightAdjustment and Typeface.getWeight exist only from API 31.
        if (Build.VERSION.SDK_INT < 31) return null;
        // Integer.MAX_VALUE is the platform's undefined adjustment, and zero means no change.
        if (configuration.fontWeightAdjustment == Integer.MAX_VALUE) return null;
        if (configuration.fontWeightAdjustment == 0) return null;
        if (typeface == null) return null;
        
        // The sum is clamped to 1..1000: weight 400 plus 300 gives 700, while 900 plus 300 gives
        // 1000.
        int adjustedWeight = Ranges.clamp(typeface.getWeight() + configuration.fontWeightAdjustment, 1, 1000);
        return Typeface.create(typeface, adjustedWeight, typeface.isItalic());
    }
}
