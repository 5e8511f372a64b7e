package de.talvovio.meincongstar.shared.network.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import de.talvovio.meincongstar.features.main.mars.Status;

import java.io.IOException;
import java.util.regex.Pattern;

import rx.functions.Func1;

import timber.log.Timber;

/**
 * This {@link TypeAdapter} reads product states that are presented as int in some places and as an object with a
 * "code" property under "productState" paths.
 */
public final class StatusTypeAdapter extends TypeAdapter<Status> {
    /**
     * Matches paths such as "$.contracts[0].productState", i.e. a productState key directly inside
     * an array element. The whole path must match, and the unescaped dot accepts any character.
     */
    private static final Pattern productStatePattern = Pattern.compile(".*\\[\\d+\\].productState");

    /**
     * Built once and shared by all instances. Both handlers keep no state.
     */
    private static final PathSensitiveJsonDeserializer<Status> deserializer = new PathSensitiveJsonDeserializer<>(
            new DefaultTransformation()
    ).addHandler(productStatePattern, new JsonObjectToStatusTransformation());

    /**
     * Fallback to use if no pattern can be found. We determine the plain int value then by accessing the reader's
     * {@link JsonReader#nextInt()}.
     */
    static final class DefaultTransformation implements Func1<JsonReader, Status> {
        @Override
        public Status call(JsonReader reader) {
            try {
                // A non-int token, such as the object form, makes nextInt throw.
                return Status.from(reader.nextInt());
            } catch (IOException e) {
                Timber.e(e, "unable to convert to Status from int");
                throw new IllegalStateException();
            }
        }
    }

    /**
     * This implementation is being taken only in case the {@link JsonReader} points to the product state's JSON object.
     * In that case, the key-value style is used. The property handled here is the "code" property.
     */
    static final class JsonObjectToStatusTransformation implements Func1<JsonReader, Status> {
        @Override
        public Status call(JsonReader reader) {
            try {
                // Stays -1 when the object has no "code" key, and Status.from then receives -1.
                int code = -1;
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (name.equals("code")) {
                        code = reader.nextInt();
                    } else {
                        // Other keys, including the "usable" that write emits, are ignored on
                        // read.
                        reader.skipValue();
                    }
                }
                reader.endObject();
                return Status.from(code);
            } catch (IOException e) {
                // The IOException is only logged, so the thrown exception carries no cause.
                Timber.e(e, "unable to convert to Status from int");
                throw new IllegalStateException();
            }
        }
    }

    @Override
    public Status read(JsonReader reader) throws IOException {
        return deserializer.deserialize(reader);
    }

    @Override
    public void write(JsonWriter writer, Status value) throws IOException {
        // Always writes the object form, which the int fallback cannot read back at other paths.
        writer.beginObject()
                .name("code").value(value.code)
                .name("usable").value(value.isAdministrable)
                .endObject();
    }
}
