/*
 * Parses one JSON value from a reader with Gson's element adapter, turning I/O and parse failures
 * into Gson exceptions.
 */
package obfuscated;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;

public final class JsonReaders {
    /**
     * Static-only holder; the constructor throws, so no instance can be made even by reflection.
     */
    private JsonReaders() {
        throw new UnsupportedOperationException();
    }

    public static JsonValue readJsonOrNull(JsonInput reader) {
        // peek hits EOF on empty input before isEmpty is cleared; an EOF met later, mid-value, is
        // rethrown as a syntax error instead.
        boolean isEmpty = true;
        try {
            reader.peek();
            isEmpty = false;
            return TypeAdapters.B.b(reader);
        } catch (EOFException e) {
            // An empty document reads as the null value.
            if (!isEmpty) {
                throw new JsonSyntaxException(e);
            }
            return NullJsonValue.INSTANCE;
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
