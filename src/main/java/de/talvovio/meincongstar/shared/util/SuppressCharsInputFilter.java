package de.talvovio.meincongstar.shared.util;

import android.text.InputFilter;
import android.text.Spanned;

import rx.functions.Func1;

/**
 * An {@link InputFilter} that drops every typed or pasted character for which the given
 * predicate answers true; all other characters are kept in their order.
 */
public class SuppressCharsInputFilter implements InputFilter {

    private final Func1<CharSequence, Boolean> suppress;

    public SuppressCharsInputFilter(Func1<CharSequence, Boolean> suppress) {
        this.suppress = suppress;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        boolean removed = false;
        for (int i = start; i < end; i++) {
            CharSequence c = source.subSequence(i, i + 1);
            if (Boolean.TRUE.equals(suppress.call(c))) {
                removed = true;
            } else {
                kept.append(c);
            }
        }
        // null keeps the input as it is
        return removed ? kept : null;
    }
}
