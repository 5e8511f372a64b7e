/*
 * Binds the activity's six view fields from its layout and clears them again. The constructor
 * looks up each id in the source view and casts it to the field's type, failing when a required
 * view is absent; the quoted description names the field in that failure.
 */
package de.talvovio.meincongstar.features.legipin;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

public class LegiPinActivity_ViewBinding implements Unbinder {
    private LegiPinActivity target;

    @UiThread
    public LegiPinActivity_ViewBinding(LegiPinActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.legi_pin_toolbar, "field 'toolbar'", Toolbar.class);
        target.attentionView = Utils.findRequiredViewAsType(source, R.id.legi_pin_attention, "field 'attentionView'", InfoTextView.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.legi_pin_container, "field 'llContainer'", LinearLayout.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.legi_pin_value, "field 'tvValue'", TextView.class);
        target.tilValue = Utils.findRequiredViewAsType(source, R.id.legi_pin_input_layout, "field 'tilValue'", TextInputLayout.class);
        target.etValue = Utils.findRequiredViewAsType(source, R.id.legi_pin_edit_text, "field 'etValue'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LegiPinActivity target = this.target;
        // A second unbind throws, since target was set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to its views after unbinding.
        target.toolbar = null;
        target.attentionView = null;
        target.llContainer = null;
        target.tvValue = null;
        target.tilValue = null;
        target.etValue = null;
    }
}
