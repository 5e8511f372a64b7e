/*
 * A RelativeLayout that passes its checked state and change listener to the SwitchCompat it holds;
 * its switch text padding is bound from a dimension resource.
 */
package de.talvovio.meincongstar.shared.ui.customviews;

import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindDimen;

import de.talvovio.meincongstar.R;

public class TalvovioSwitch extends RelativeLayout {

    @BindDimen(R.dimen.switch_text_padding)
    int switchTextPadding;

    /**
     * setChecked and setOnCheckedChangeListener both delegate to this switch.
     */
    SwitchCompat switchCompat;

    protected TalvovioSwitch()
    {
        super(null);
    }

    public void setChecked(Boolean checked) {
        // A null Boolean throws NullPointerException when unboxed here.
        switchCompat.setChecked(checked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchCompat.setOnCheckedChangeListener(listener);
    }
}
