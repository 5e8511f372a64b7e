/*
 * Reads LocalDate values from JSON strings, trying DateTimeUtils.parseGermanDate first and
 * ISO-8601 second, and writes them as ISO strings.
 */
package de.talvovio.meincongstar.shared.network.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import de.talvovio.meincongstar.shared.util.DateTimeUtils;

import java.io.IOException;

import org.threeten.bp.LocalDate;

import timber.log.Timber;

/** A {@link TypeAdapter} that translates between {@link com.google.gson.stream.JsonReader} and {@link LocalDate}. */
public class LocalDateTypeAdapter extends TypeAdapter<LocalDate> {
    @Override
    public LocalDate read(JsonReader reader) throws IOException {
        String timestamp = reader.nextString();
        try {
            return DateTimeUtils.parseGermanDate(timestamp);
        } catch (Exception e) {
            try {
                // Used only after the first parser throws. Its exception is logged and rethrown,
                // and the first parser's exception is discarded.
                return LocalDate.parse(timestamp);
            } catch (Exception ex) {
                Timber.e(ex, "failed to read local date from string");
                throw ex;
            }
        }
    }

    @Override
    public void write(JsonWriter writer, LocalDate value) throws IOException {
        // Always writes ISO form such as yyyy-MM-dd, which the ISO fallback in read accepts.
        writer.value(value.toString());
    }
}
