package obfuscated;

import android.widget.CompoundButton;

/**
 * A switch click action that a binding attaches to one of its switches: it hands each click to the
 * binding together with the id it was created with, so one method of the binding serves all of its
 * switches.
 */
public final class CheckedChangeCallback implements SwitchClickAction {

    /** Implemented by the bindings that receive the clicks. */
    public interface Listener {
        void onSwitchClicked(int sourceId, CompoundButton compoundButton);
    }

    private final Listener listener;
    private final int sourceId;

    public CheckedChangeCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onSwitchClicked(CompoundButton compoundButton) {
        listener.onSwitchClicked(sourceId, compoundButton);
    }
}
