/*
 * Formats a LocalDate as numeric day.month.year text. It passes that text, together with the given
 * string resource and texts, to StyledText, which builds a styled Spannable for the mixer bubbles.
 */
package de.talvovio.meincongstar.features.options.mixer;

import android.content.Context;
import android.text.Spannable;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import de.talvovio.meincongstar.shared.util.StyledText;

import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Provides utility functionality for styling mixer bubble text elements.
 */
public final class MixerBubbleTextStyleUtil {

    private MixerBubbleTextStyleUtil() {
    }

    private static DateTimeFormatter createDateFormatter() {
        // Only numeric fields are used, so day 5 of month 3 prints as "05.03." followed by the
        // four-digit year. A new formatter is built on each call.
        return DateTimeFormatter.ofPattern("dd.MM.yyyy").withLocale(Locale.getDefault());
    }

    @NonNull
    public static Spannable createStyledDateText(final Context context, @StringRes int textID, final String dynamicText, final String staticText, final LocalDate date) {
        // The formatted date is passed as the last argument to StyledText.create.
        String dateText = createDateFormatter().format(date);
        return StyledText.create(context, textID, dynamicText, staticText, dateText);
    }
}
