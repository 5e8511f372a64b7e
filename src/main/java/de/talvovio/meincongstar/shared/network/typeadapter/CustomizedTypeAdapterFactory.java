package de.talvovio.meincongstar.shared.network.typeadapter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base factory that lets subclasses adjust the JSON tree of one type during Gson serialization.
 * The handled class is read from the type argument the subclass passes, and create returns an
 * adapter only for that exact raw class. The adapter converts values to and from a JsonElement
 * using Gson's next adapter in line. It calls onWriteElement after building the tree and
 * onReadElement before binding it, so overrides can change the tree in place.
 */
public abstract class CustomizedTypeAdapterFactory<C> implements TypeAdapterFactory {
    /**
     * Runs during construction. For "class F extends CustomizedTypeAdapterFactory<Bar>" it
     * resolves to Bar. If the direct superclass is not parameterized, it stays null and create
     * never matches.
     */
    private Class<C> type = resolveType();

    private Class<C> resolveType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
            return (Class<C>) TypeToken.get(arg).getRawType();
        }
        return null;
    }

    private TypeAdapter<C> createAdapter(final Gson gson, TypeToken<C> token) {
        // getDelegateAdapter skips this factory, so the wrapped adapter does not call back into
        // itself.
        final TypeAdapter<C> delegateAdapter = gson.getDelegateAdapter(this, token);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<C>() {
            @Override
            public void write(JsonWriter out, C value) throws IOException {
                JsonElement tree = delegateAdapter.toJsonTree(value);
                CustomizedTypeAdapterFactory.this.onWriteElement(value, tree);
                elementAdapter.write(out, tree);
            }

            @Override
            public C read(JsonReader in) throws IOException {
                JsonElement tree = elementAdapter.read(in);
                CustomizedTypeAdapterFactory.this.onReadElement(tree);
                return delegateAdapter.fromJsonTree(tree);
            }
        };
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> token) {
        // Exact class equality: subclasses of the handled class get null here and are left to
        // other factories.
        return token.getRawType() == this.type ? this.createAdapter(gson, (TypeToken)token) : null;
    }

    protected void onReadElement(JsonElement tree) {
    }

    protected void onWriteElement(C value, JsonElement tree) {
    }
}
