package de.talvovio.meincongstar.shared.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Like {@link InputFilter.LengthFilter}, but only characters other than spaces count towards the
 * maximum length, so input grouped in blocks (e.g. an IBAN) may hold extra spaces.
 */
public class SpaceIgnoringLengthFilter implements InputFilter {

    private final int max;

    public SpaceIgnoringLengthFilter(int max) {
        this.max = max;
    }

    private static int countNonSpace(CharSequence text, int start, int end) {
        int count = 0;
        for (int i = start; i < end; i++) {
            if (text.charAt(i) != ' ') {
                count++;
            }
        }
        return count;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int remaining = max - (countNonSpace(dest, 0, dest.length()) - countNonSpace(dest, dstart, dend));
        if (countNonSpace(source, start, end) <= remaining) {
            // fits: keep the input as it is
            return null;
        }
        if (remaining <= 0) {
            return "";
        }
        int cut = start;
        int counted = 0;
        while (cut < end && (counted < remaining || source.charAt(cut) == ' ')) {
            if (source.charAt(cut) != ' ') {
                counted++;
            }
            cut++;
        }
        return source.subSequence(start, cut);
    }
}
