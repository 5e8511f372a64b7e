/*
 * Exposes a Spannable's code points as the j$ library's IntStream by converting the platform
 * stream through its wrapper.
 */
package obfuscated;

import android.text.Spannable;

import j$.util.stream.IntStream;
import j$.util.stream.IntStream$VivifiedWrapper;

public final class SpannableUtils {
    public static IntStream codePointStream(Spannable spannable) {
        return IntStream$VivifiedWrapper.convert(spannable.codePoints());
    }
}
