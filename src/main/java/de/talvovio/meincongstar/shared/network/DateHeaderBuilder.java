/*
 * Formats a time as an RFC 1123 Date header value and parses such headers back into Berlin-zone
 * times. Parsing tries the standard RFC 1123 formatter first, then an explicit US-locale pattern.
 * If both fail it uses a caller-supplied default, which is the system clock's now when the default
 * comes from parse.
 */
package de.talvovio.meincongstar.shared.network;

import java.util.Locale;

import okhttp3.Headers;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;

import timber.log.Timber;

public class DateHeaderBuilder {
    static final ZoneId berlinZone = ZoneId.of("Europe/Berlin");

    private final ZonedDateTime time;

    public DateHeaderBuilder(ZonedDateTime now) {
        time = now;
    }

    public static ZonedDateTime parseDateHeader(Headers headers) {
        return parse(headers.get("Date"));
    }

    static ZonedDateTime parse(String dateHeader) {
        return parseOrDefault(dateHeader, ZonedDateTime.now());
    }

    static ZonedDateTime parseOrDefault(String dateHeader, ZonedDateTime defaultDate) {
        // A missing header gives null, not the default, so callers must handle null.
        if (dateHeader == null) return null;
        ZonedDateTime time;
        try {
            time = ZonedDateTime.parse(dateHeader, DateTimeFormatter.RFC_1123_DATE_TIME).withZoneSameInstant(berlinZone);
        } catch (DateTimeParseException e) {
            // Falls back to an explicit pattern when the standard formatter fails.
            try {
                time = ZonedDateTime.parse(dateHeader,
                        DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)).withZoneSameInstant(berlinZone);
            } catch (Exception inner) {
                Timber.e(inner, "Error parsing date from response header, falling back to now()");
                // Unlike the parsed values, the default is returned as given and is not converted
                // to the Berlin zone.
                time = defaultDate;
            }
        }
        return time;
    }

    public String format() {
        return time.format(DateTimeFormatter.RFC_1123_DATE_TIME);
    }
}
