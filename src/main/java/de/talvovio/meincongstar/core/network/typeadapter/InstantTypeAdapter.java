/*
 * Gson adapter that reads an Instant from a JSON string with Instant.parse, which expects ISO-8601
 * UTC form. It writes Instant.toString, which uses the same form, so values round-trip.
 */
package de.talvovio.meincongstar.core.network.typeadapter;

import java.io.IOException;
import com.google.gson.TypeAdapter;

import java.time.Instant;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class InstantTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        return Instant.parse(jsonReader.nextString());
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object instant) throws IOException {
        jsonWriter.value(((Instant) instant).toString());
    }
}
