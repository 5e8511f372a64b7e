/*
 * Adapts a CompoundButton check-state callback to a single Listener method that also receives a
 * fixed id. One Listener can back many buttons and tell them apart by sourceId. That id is the one
 * given at construction and is not read from the button.
 */
package de.talvovio.meincongstar.generated.callback;

public final class OnCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton compoundButton, boolean isChecked);
    }

    final int viewId;
    final Listener listener;


    // ----- Construction ----------------------------------

    public OnCheckedChangeListener(Listener listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }


    // ----- onCheckedChanged ------------------------------

    @Override
    public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean isChecked) {
        listener._internalCallbackOnCheckedChanged(viewId, compoundButton, isChecked);
    }

}
