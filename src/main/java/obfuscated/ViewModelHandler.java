package obfuscated;

import android.view.View;

/**
 * Generated-style link callback of a binding: a click on a link of a bound text goes to the
 * binding's listener with the id this handler was created with.
 */
public final class ViewModelHandler implements LinkClickAction {

    public interface ViewModelListener {
        void onRefreshRequested(int id);
    }

    private final ViewModelListener listener;
    private final int id;

    public ViewModelHandler(ViewModelListener listener) {
        this(listener, 0);
    }

    public ViewModelHandler(ViewModelListener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void onLinkClicked(View view, int linkIndex) {
        listener.onRefreshRequested(id);
    }
}
