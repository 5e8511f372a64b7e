/*
 * Maps OptionGroupType to and from a JSON string through the enum's own string conversion methods.
 */
package de.talvovio.meincongstar.shared.network.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import de.talvovio.meincongstar.features.options.mars.OptionGroupType;

import java.io.IOException;

public class OptionGroupTypeAdapter extends TypeAdapter<OptionGroupType> {
    @Override
    public OptionGroupType read(JsonReader in) throws IOException {
        // The JSON token must be a string; nextString throws for other token types.
        return OptionGroupType.fromStringRepresentation(in.nextString());
    }

    @Override
    public void write(JsonWriter out, OptionGroupType value) throws IOException {
        out.value(value.toString());
    }
}
