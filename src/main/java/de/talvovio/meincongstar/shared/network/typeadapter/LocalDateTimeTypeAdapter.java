package de.talvovio.meincongstar.shared.network.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class LocalDateTimeTypeAdapter extends TypeAdapter<LocalDateTime> {
    @Override
    public LocalDateTime read(JsonReader in) throws IOException {
        String value = in.nextString();
        // Throws if the text doesn't match DateTimeFormatter.ISO_DATE_TIME, or if the result lacks a date or a
        // time part.
        return LocalDateTime.from(DateTimeFormatter.ISO_DATE_TIME.parse(value));
    }

    @Override
    public void write(JsonWriter out, LocalDateTime value) throws IOException {
        out.value(value.toString());
    }
}
