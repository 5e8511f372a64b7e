package obfuscated;

import java.lang.reflect.Array;

import javax.annotation.Nullable;

// Applies the element handler to every element of an array value; a null value is skipped.
public final class ArrayValueHandler extends ValueHandler<Object> {
    public final ValueHandler elementAdapter;

    public ArrayValueHandler(ValueHandler adapter) {
        super();
        this.elementAdapter = adapter;
    }

    @Override
    public final void write(ValueWriter writer, @Nullable Object value) {
        if (value == null) {
            return;
        }
        // java.lang.reflect.Array works for object and primitive arrays, boxing primitives per
        // element; a non-array value throws IllegalArgumentException.
        int length = Array.getLength(value);
        for (int i = 0; i < length; ++i) {
            this.elementAdapter.write(writer, Array.get(value, i));
        }
    }
}
