/*
 * Maps Salutation to the single-letter JSON codes "M" and "F".
 */
package de.talvovio.meincongstar.shared.network.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import de.talvovio.meincongstar.features.main.mars.Salutation;

import java.io.IOException;

public class SalutationTypeAdapter extends TypeAdapter<Salutation> {
    @Override
    public Salutation read(JsonReader in) throws IOException {
        String id = in.nextString();
        // Only the exact string "M" gives MALE; "F", lowercase "m", an empty string or any other
        // text all read as FEMALE.
        if (id.equals("M")) {
            return Salutation.MALE;
        } else {
            return Salutation.FEMALE;
        }
    }

    @Override
    public void write(JsonWriter out, Salutation value) throws IOException {
        // Any value other than MALE, including null, is written as "F".
        if (value == Salutation.MALE) {
            out.value("M");
        } else {
            out.value("F");
        }
    }
}
