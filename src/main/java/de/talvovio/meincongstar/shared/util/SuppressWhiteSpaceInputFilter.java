package de.talvovio.meincongstar.shared.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An input filter that drops every whitespace character typed or pasted into a field.
 */
public class SuppressWhiteSpaceInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder filtered = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isWhitespace(c)) {
                if (filtered == null) {
                    filtered = new StringBuilder(source.subSequence(start, i));
                }
            } else if (filtered != null) {
                filtered.append(c);
            }
        }
        // null keeps the input as it is
        return filtered;
    }
}
