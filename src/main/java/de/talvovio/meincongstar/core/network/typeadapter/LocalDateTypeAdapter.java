/*
 * Gson adapter for LocalDate with two input formats. Writing always emits the ISO form from
 * toString, so a date this adapter wrote comes back through the ISO fallback unless DATE_FORMAT
 * also accepts it.
 */
package de.talvovio.meincongstar.core.network.typeadapter;

import java.io.IOException;
import com.google.gson.TypeAdapter;

import java.time.LocalDate;

import obfuscated.DateFormatter;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import obfuscated.Logger;

public class LocalDateTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        String nextString = jsonReader.nextString();
        // Try the app's date format first, then ISO
        try {
            LocalDate localDateParsedString = LocalDate.parse(nextString, DateFormatter.DATE_FORMAT);
            Intrinsics.checkNotNullExpressionValue(localDateParsedString, "parse(...)");
            return localDateParsedString;
        } catch (Exception e) {
            try {
                return LocalDate.parse(nextString);
            } catch (Exception e2) {
                // Logs and then rethrows the fallback's exception, so Gson still sees the parse
                // failure.
                Logger.INSTANCE.e(e2, "failed to read local date from string", new Object[0]);
                throw e2;
            }
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object localDate) throws IOException {
        jsonWriter.value(((LocalDate) localDate).toString());
    }
}
