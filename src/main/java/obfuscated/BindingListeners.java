package obfuscated;

import android.view.View;

/**
 * A click listener that a binding attaches to one of its views: it hands each click to the
 * binding together with the id it was created with, so one method of the binding serves all of
 * its clickable views (as the data-binding compiler's generated callback classes do).
 */
public final class BindingListeners implements View.OnClickListener {

    /** Implemented by the bindings that receive the clicks. */
    public interface ClickListener {
        void onClick(int sourceId, View view);
    }

    private final ClickListener listener;
    private final int sourceId;

    public BindingListeners(ClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }
}
