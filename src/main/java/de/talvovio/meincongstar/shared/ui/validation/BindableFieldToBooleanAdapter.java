/*
 * Reads a BindableField's value as a Boolean for Saripaar validation, accepting null, Boolean and
 * Integer values. The optional-value check reuses the same conversion.
 */
package de.talvovio.meincongstar.shared.ui.validation;

import com.mobsandgeeks.saripaar.adapter.DataAdapter;

import de.talvovio.meincongstar.shared.util.BindableField;

import java.lang.annotation.Annotation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A custom data adapter for converting an BindableField to a Boolean value
 */
public class BindableFieldToBooleanAdapter implements DataAdapter<BindableField, Boolean> {

    @Override
    public <ANNOTATION extends Annotation> boolean containsOptionalValue(BindableField bindableField, ANNOTATION annotation) {
        // Unboxes getData, which returns a non-null value or throws, so a null field value makes
        // this return true.
        return getData(bindableField);
    }

    @Nullable
    @Override
    public Boolean getData(@NotNull BindableField bindableField) {

        Object value = bindableField.getValue();

        // A null value maps to TRUE rather than null, so getData never hands back null.
        if (value == null) {
            return Boolean.TRUE;
        } else if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof Integer) {
            // -1 maps to false, and any other integer, such as 0 or 3, maps to true.
            return (Integer) value != -1;
        } else {
            // Any other type, such as a String, fails here instead of being converted.
            throw new IllegalArgumentException("Value type of BindableField has to be a Boolean");
        }
    }
}
