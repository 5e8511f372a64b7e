package obfuscated;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Binding adapters of the settings layout: a row's view shown or gone, a switch checked.
 */
public final class BindingHelpers {

    private BindingHelpers() {
    }

    /** Shows the view when the flag is true, otherwise removes it from the layout (GONE). */
    public static void setFlag(View view, Boolean shown) {
        BooleanBindingAdapter.bindVisibility(view, shown);
    }

    public static void setChecked(CompoundButton button, Boolean checked) {
        BooleanBindingAdapter.setChecked(button, checked);
    }
}
