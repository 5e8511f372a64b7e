/*
 * Adapts a compound button's checked-state changes to a group listener by passing only the new
 * boolean on.
 */
package obfuscated;

import android.widget.CompoundButton;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckableGroup.Listener callback;

    public CheckChangeListener(CheckableGroup.Listener b) {
        this.callback = b;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        ((CheckedStateListener) this.callback).onChecked(b);
    }
}
