/*
 * Reports each checked-state change of one SwitchCompat to the ValidationController. bind installs
 * this object as the switch's listener, and unbind sets that listener back to null.
 */
package de.talvovio.meincongstar.shared.ui.validation;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Watches a {@link SwitchCompat} for changes in its view state so that validation errors
 * can be cleared accordingly
 */
public class SwitchCompatWatcher implements Watcher, CompoundButton.OnCheckedChangeListener {

    private final ValidationController controller;
    private final SwitchCompat switchCompat;

    public SwitchCompatWatcher(ValidationController controller, SwitchCompat switchCompat) {
        this.controller = controller;
        this.switchCompat = switchCompat;
    }

    @Override
    public void bind() {
        switchCompat.setOnCheckedChangeListener(this);
    }

    @Override
    public Object getWatchedTarget() {
        return switchCompat;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The stored switch is passed instead of buttonView, so the controller receives the same
        // object that getWatchedTarget returns.
        controller.viewStateChanged(switchCompat);
    }

    @Override
    public void unbind() {
        switchCompat.setOnCheckedChangeListener(null);
    }
}
