/*
 * Static helpers for platform text and image settings: a blue quote span with stripe width 2,
 * hardware allocation for an image decoder, fallback line spacing for a static layout, and a cast
 * that throws ClassCastException unless the object is a decoder source.
 */
package obfuscated;

import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.text.StaticLayout;
import android.text.style.QuoteSpan;

public final class TextDrawingHelper {

    public static QuoteSpan createQuoteSpan(int gapWidth) {
        return new QuoteSpan(Color.BLUE, 2, gapWidth);
    }

    public static void configureDecoder(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void setLineSpacingFallbacks(StaticLayout.Builder builder, boolean useFallback) {
        builder.setUseLineSpacingFromFallbacks(useFallback);
    }

    public static void checkSource(Object source) {
        // Only checks that the object is a decoder source.
        ImageDecoder.Source decoderSource = (ImageDecoder.Source) source;
    }
}
