/*
 * Forwards each edit of one EditText to the ValidationController once the text has changed. bind
 * adds this object as a text listener, and unbind removes only this listener.
 */
package de.talvovio.meincongstar.shared.ui.validation;

import android.text.Editable;
import android.widget.EditText;

import de.talvovio.meincongstar.shared.ui.misc.EmptyTextWatcher;

/**
 * Watches a {@link EditText} for changes in its view state so that validation errors
 * can be cleared accordingly
 */
class EditTextWatcher extends EmptyTextWatcher implements Watcher {

    private final ValidationController controller;
    private final EditText editText;

    EditTextWatcher(ValidationController controller, EditText editText) {
        this.controller = controller;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only afterTextChanged is overridden here; the other TextWatcher callbacks are inherited
        // from EmptyTextWatcher.
        controller.viewStateChanged(editText);
    }

    @Override
    public void bind() {
        editText.addTextChangedListener(this);
    }

    @Override
    public Object getWatchedTarget() {
        return editText;
    }

    @Override
    public void unbind() {
        editText.removeTextChangedListener(this);
    }
}
