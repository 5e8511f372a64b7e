package obfuscated;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Click listener of a bound switch: hands the switch to its SwitchClickAction.
 */
public final class SwitchClickHandler implements View.OnClickListener {

    private final CompoundButton compoundButton;
    private final SwitchClickAction action;

    public SwitchClickHandler(CompoundButton compoundButton, SwitchClickAction action) {
        this.compoundButton = compoundButton;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action != null) {
            action.onSwitchClicked(compoundButton);
        }
    }
}
