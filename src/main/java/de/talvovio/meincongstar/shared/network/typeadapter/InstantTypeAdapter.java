/*
 * Converts Instant values to and from their ISO-8601 string form in JSON.
 */
package de.talvovio.meincongstar.shared.network.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.threeten.bp.Instant;

/** A {@link TypeAdapter} that translates between {@link com.google.gson.stream.JsonReader} and {@link Instant}. */
public final class InstantTypeAdapter extends TypeAdapter<Instant> {
    @Override
    public Instant read(JsonReader reader) throws IOException {
        String timestamp = reader.nextString();
        // Only the ISO instant form, such as a UTC time ending in "Z", is accepted; any other text
        // makes Instant.parse throw.
        return Instant.parse(timestamp);
    }

    @Override
    public void write(JsonWriter writer, Instant instant) throws IOException {
        writer.value(instant.toString());
    }
}
