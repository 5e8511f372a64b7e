package obfuscated;

import android.widget.CompoundButton;

/**
 * What a bound switch does when it is clicked; it gets the switch, whose checked state has already
 * been toggled by the click.
 */
public interface SwitchClickAction {
    void onSwitchClicked(CompoundButton compoundButton);
}
