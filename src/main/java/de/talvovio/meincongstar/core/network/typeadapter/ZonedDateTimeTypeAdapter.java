/*
 * Gson adapter for ZonedDateTime. ZonedDateTime.parse needs an offset and takes an optional
 * bracketed region id, and toString writes that same form, so values round-trip.
 */
package de.talvovio.meincongstar.core.network.typeadapter;

import java.io.IOException;
import com.google.gson.TypeAdapter;

import java.time.ZonedDateTime;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public class ZonedDateTimeTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        return ZonedDateTime.parse(jsonReader.nextString());
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object zonedDateTime) throws IOException {
        jsonWriter.value(((ZonedDateTime) zonedDateTime).toString());
    }
}
