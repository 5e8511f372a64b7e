/*
 * Adapts View clicks to a single Listener method that receives an id fixed at construction. This
 * lets one Listener serve many views and branch on sourceId rather than on the view.
 */
package de.talvovio.meincongstar.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener {

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View view);
    }

    final int viewId;
    final Listener listener;


    // ----- Construction ----------------------------------

    public OnClickListener(Listener listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }


    // ----- onClick ---------------------------------------

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(viewId, view);
    }

}
