/*
 * Fills placeholders in the resource text without flattening it: the text goes into a
 * SpannableStringBuilder, the pattern runs over a plain copy, and each match is replaced in the
 * builder so spans outside it stay. A running shift maps positions in the copy to positions in the
 * builder. get, create and createStyledText only call format.
 */
package de.talvovio.meincongstar.shared.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats a string resource with arguments while keeping the styling of the resource text (bold,
 * italic, ... markup in strings.xml) and of arguments that are themselves styled. Placeholders are
 * those of String.format: %s, %d, %1$s, %.2f, ...; %% stands for a percent sign.
 */
public final class StyledText {

    /**
     * Group 1 is the explicit position, group 2 the flags, width and precision, group 3 the
     * conversion; for %1$.2f they are 1, .2 and f.
     */
    private static final Pattern PLACEHOLDER =
            Pattern.compile("%(?:(\\d+)\\$)?([-#+ 0,(]*\\d*(?:\\.\\d+)?)([a-zA-Z%])");

    private StyledText() {
    }

    @NonNull
    public static Spannable format(Context context, @StringRes int textRes, Object... args) {
        CharSequence template = context.getText(textRes);
        SpannableStringBuilder builder = new SpannableStringBuilder(template);
        Matcher matcher = PLACEHOLDER.matcher(template.toString());
        int nextIndex = 0;
        // For example, replacing %s with a 5-char argument adds 3, so a later match at 10 in the
        // copy is replaced at 13 in the builder.
        int shift = 0;
        while (matcher.find()) {
            String conversion = matcher.group(3);
            CharSequence replacement;
            if ("%".equals(conversion)) {
                replacement = "%";
            } else if ("n".equals(conversion)) {
                replacement = "\n";
            } else {
                // Positions count from 1 and don't advance nextIndex, so %2$s %s uses args[1],
                // then args[0].
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : nextIndex++;
                // A missing argument becomes null, which %s prints as null.
                Object arg = args != null && index < args.length ? args[index] : null;
                // Only a bare %s keeps a CharSequence argument's spans; every other case formats
                // it to a plain string.
                if (arg instanceof CharSequence && "s".equals(conversion) && matcher.group(2).isEmpty()) {
                    replacement = (CharSequence) arg;
                } else {
                    replacement = String.format(Locale.getDefault(), "%" + matcher.group(2) + conversion, arg);
                }
            }
            int start = matcher.start() + shift;
            int end = matcher.end() + shift;
            builder.replace(start, end, replacement);
            shift += replacement.length() - (matcher.end() - matcher.start());
        }
        return builder;
    }

    @NonNull
    public static Spannable get(Context context, @StringRes int textRes, Object... args) {
        return format(context, textRes, args);
    }

    @NonNull
    public static Spannable create(Context context, @StringRes int textRes, Object... args) {
        return format(context, textRes, args);
    }

    @NonNull
    public static Spannable createStyledText(Context context, @StringRes int textRes, Object... args) {
        return format(context, textRes, args);
    }
}
