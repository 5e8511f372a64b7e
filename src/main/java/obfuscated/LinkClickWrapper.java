package obfuscated;

import android.view.View;

/**
 * Click listener of one link of a bound text: hands the click and the link's index to the text's
 * LinkClickAction.
 */
public final class LinkClickWrapper implements View.OnClickListener {

    private final LinkClickAction action;
    private final int linkIndex;

    public LinkClickWrapper(LinkClickAction action, int linkIndex) {
        this.action = action;
        this.linkIndex = linkIndex;
    }

    @Override
    public void onClick(View view) {
        if (action != null) {
            action.onLinkClicked(view, linkIndex);
        }
    }
}
