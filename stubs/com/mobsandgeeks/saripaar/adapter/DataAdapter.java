// Part of the stand-in for the saripaar fork the app was built with (no registry serves it; the
// published android-saripaar 2.0.3 has only ViewDataAdapter, for views). Own code: reads the value
// that the rules check from any validated source, a view or not.
package com.mobsandgeeks.saripaar.adapter;

import com.mobsandgeeks.saripaar.exception.ConversionException;

import java.lang.annotation.Annotation;

public interface DataAdapter<SOURCE, DATA> {

    DATA getData(SOURCE source) throws ConversionException;

    /**
     * For a field marked @Optional: true when the source holds no value, so its rules are skipped.
     */
    <ANNOTATION extends Annotation> boolean containsOptionalValue(SOURCE source, ANNOTATION annotation);
}
