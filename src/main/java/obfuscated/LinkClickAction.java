package obfuscated;

import android.view.View;

/**
 * What a bound text does when one of its links is clicked; links are told apart by their index in
 * span order.
 */
public interface LinkClickAction {
    void onLinkClicked(View view, int linkIndex);
}
