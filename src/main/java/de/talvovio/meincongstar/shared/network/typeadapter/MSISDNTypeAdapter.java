package de.talvovio.meincongstar.shared.network.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import de.talvovio.meincongstar.features.main.mars.MSISDN;

import java.io.IOException;

/**
 * This {@link TypeAdapter} reads MSISDN objects with "areaCode" and "number" properties and writes their string form.
 * Attempts to write null values won't be handled.
 */
public class MSISDNTypeAdapter extends TypeAdapter<MSISDN> {
    @Override
    public MSISDN read(JsonReader reader) throws IOException {
        String number = null;
        String areaCode = null;
        reader.beginObject();
        // Unknown keys are skipped, a missing key leaves its part null, and a repeated key keeps
        // its last value. A JSON null for either key makes nextString throw.
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "areaCode":
                    areaCode = reader.nextString();
                    break;
                case "number":
                    number = reader.nextString();
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new MSISDN(areaCode, number);
    }

    @Override
    public void write(JsonWriter writer, MSISDN value) throws IOException {
        writer.value(value.toString());
    }
}
