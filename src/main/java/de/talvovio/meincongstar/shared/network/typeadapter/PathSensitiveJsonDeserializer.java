package de.talvovio.meincongstar.shared.network.typeadapter;

import com.google.gson.stream.JsonReader;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Func1;

/**
 * Deserializes with a handler whose pattern matches the reader's current JSON path, or with the fallback if none
 * matches.
 */
public class PathSensitiveJsonDeserializer<T> {
    private final Func1<JsonReader, T> fallback;
    /**
     * HashMap iteration order is unspecified. If several patterns match one path, which handler
     * runs is undefined, so patterns must not overlap.
     */
    private final Map<Pattern, Func1<JsonReader, T>> pathHandlers;

    public PathSensitiveJsonDeserializer(Func1<JsonReader, T> fallback) {
        this.fallback = fallback;
        pathHandlers = new HashMap<>();
    }

    public PathSensitiveJsonDeserializer<T> addHandler(Pattern pathPattern, Func1<JsonReader, T> handler) {
        // Pattern compares by identity, so adding the same regex twice keeps both entries instead
        // of replacing one.
        pathHandlers.put(pathPattern, handler);
        return this;
    }

    /** Finds a handler for the desired pattern or uses the default transformation. */
    public T deserialize(JsonReader reader) {
        String path = reader.getPath();
        if (path != null) {
            for (Map.Entry<Pattern, Func1<JsonReader, T>> entry : pathHandlers.entrySet()) {
                Pattern p = entry.getKey();
                Matcher m = p.matcher(path);
                // matches() requires the whole path to fit the pattern, not just a part of it.
                if (m.matches()) {
                    return entry.getValue().call(reader);
                }
            }
        }
        return fallback.call(reader);
    }
}
