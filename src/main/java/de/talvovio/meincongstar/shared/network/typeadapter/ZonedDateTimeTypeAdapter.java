/*
 * Converts ZonedDateTime values to and from ISO zoned date-time strings in JSON.
 */
package de.talvovio.meincongstar.shared.network.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.threeten.bp.ZonedDateTime;

public class ZonedDateTimeTypeAdapter extends TypeAdapter<ZonedDateTime> {
    @Override
    public ZonedDateTime read(JsonReader reader) throws IOException {
        String dateTime = reader.nextString();
        // The default formatter accepts an offset with an optional bracketed region ID, which is
        // the form toString writes.
        return ZonedDateTime.parse(dateTime);
    }

    @Override
    public void write(JsonWriter writer, ZonedDateTime value) throws IOException {
        writer.value(value.toString());
    }
}
