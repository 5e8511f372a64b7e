/*
 * Reads a BindableField's value as a String for Saripaar validation. LocalDate values are
 * formatted with DateTimeUtils and strings pass through unchanged. A field counts as optional when
 * the resulting string is empty.
 */
package de.talvovio.meincongstar.shared.ui.validation;

import android.text.TextUtils;

import com.mobsandgeeks.saripaar.adapter.DataAdapter;

import de.talvovio.meincongstar.shared.util.BindableField;
import de.talvovio.meincongstar.shared.util.DateTimeUtils;

import java.lang.annotation.Annotation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.threeten.bp.LocalDate;

/**
 * A custom data adapter for converting an BindableField to a String value
 */
public class BindableFieldToStringAdapter implements DataAdapter<BindableField, String> {

    @Override
    public <ANNOTATION extends Annotation> boolean containsOptionalValue(BindableField bindableField, ANNOTATION annotation) {
        // Because getData turns null into an empty string, both a null and an empty value return
        // true here.
        return TextUtils.isEmpty(getData(bindableField));
    }

    @Nullable
    @Override
    public String getData(@NotNull BindableField bindableField) {

        String result;

        // Dates are formatted first because the cast below only accepts String values; any other
        // non-String type throws ClassCastException.
        if (bindableField.getValue() instanceof LocalDate) {
            result = DateTimeUtils.formatGermanDate((LocalDate) bindableField.getValue());
        } else {
            result = (String) bindableField.getValue();
        }

        // Null becomes an empty string, so validation rules never receive null from this adapter.
        return result == null ? "" : result;
    }
}
