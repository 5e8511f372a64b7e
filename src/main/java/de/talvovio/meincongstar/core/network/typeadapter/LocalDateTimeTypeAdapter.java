/*
 * Gson adapter for LocalDateTime. Reading uses ISO_DATE_TIME, and writing uses toString, which
 * emits the ISO local form without an offset.
 */
package de.talvovio.meincongstar.core.network.typeadapter;

import java.io.IOException;
import com.google.gson.TypeAdapter;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public class LocalDateTimeTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // ISO_DATE_TIME accepts an optional offset or zone, and LocalDateTime.from keeps only the
        // local date and time fields. An offset in the input is dropped, not converted.
        return LocalDateTime.from(DateTimeFormatter.ISO_DATE_TIME.parse(jsonReader.nextString()));
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object localDateTime) throws IOException {
        jsonWriter.value(((LocalDateTime) localDateTime).toString());
    }
}
