package obfuscated;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Shows the external-link icon in place of the text it spans (the "{{external-link}}" placeholder);
 * the drawable must have its bounds set.
 */
public final class ExternalLinkSpan extends ImageSpan {

    public ExternalLinkSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
