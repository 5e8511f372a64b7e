/*
 * Reports each check-state change of one checkbox to the ValidationController. The listener is
 * only active between bind and unbind, and unbind removes it again.
 */
package de.talvovio.meincongstar.shared.ui.validation;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Watches a {@link AppCompatCheckBox} for changes in its view state so that validation errors
 * can be cleared accordingly
 */
class CheckBoxWatcher implements Watcher, CompoundButton.OnCheckedChangeListener {

    private final ValidationController controller;
    private final AppCompatCheckBox checkBox;

    CheckBoxWatcher(ValidationController controller, AppCompatCheckBox checkBox) {
        this.controller = controller;
        this.checkBox = checkBox;
    }

    @Override
    public void bind() {
        // setOnCheckedChangeListener replaces any listener already on the checkbox, and unbind
        // sets it to null rather than restoring the earlier one.
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public Object getWatchedTarget() {
        return checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        controller.viewStateChanged(checkBox);
    }

    @Override
    public void unbind() {
        checkBox.setOnCheckedChangeListener(null);
    }
}
