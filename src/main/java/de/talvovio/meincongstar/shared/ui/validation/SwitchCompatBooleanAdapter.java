/*
 * Supplies a SwitchCompat's checked state as a Boolean for Saripaar validation.
 */
package de.talvovio.meincongstar.shared.ui.validation;

import androidx.appcompat.widget.SwitchCompat;

import com.mobsandgeeks.saripaar.adapter.DataAdapter;

import java.lang.annotation.Annotation;

/**
 * Custom data adapter for {@link SwitchCompat}.
 */
public class SwitchCompatBooleanAdapter implements DataAdapter<SwitchCompat, Boolean> {

    @Override
    public <T extends Annotation> boolean containsOptionalValue(SwitchCompat switchCompat, T t) {
        // An unchecked switch reports true here, the inverse of getData.
        return !switchCompat.isChecked();
    }

    @Override
    public Boolean getData(SwitchCompat switchCompat) {
        return switchCompat.isChecked();
    }
}
