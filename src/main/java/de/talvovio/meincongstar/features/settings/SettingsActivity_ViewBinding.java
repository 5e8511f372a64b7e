/*
 * Binds the settings activity's toolbar, permanent-login switch, fingerprint group and biometrics
 * switch from the given root view into the activity's fields, and each lookup fails if its id is
 * missing. No listeners are set here because the activity attaches them itself. unbind only nulls
 * the four fields and the activity reference.
 */
package de.talvovio.meincongstar.features.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity activity;

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity activity, View view) {
        this.activity = activity;
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.settings_toolbar, "field 'toolbar'",
                Toolbar.class);

        activity.scPermanentLogin = Utils.findRequiredViewAsType(view, R.id.settings_login_switch, "field 'scPermanentLogin'",
            SwitchCompat.class);

        activity.fingerprintGroup = Utils.findRequiredViewAsType(view, R.id.settings_fingerprint_group,
            "field 'fingerprintGroup'", Group.class);

        activity.scBiometrics = Utils.findRequiredViewAsType(view, R.id.settings_biometrics_switch,
            "field 'scBiometrics'", SwitchCompat.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingsActivity activity = this.activity;
        // Calling unbind twice throws, since the activity reference is cleared on the first call.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.toolbar = null;
        activity.scPermanentLogin = null;
        activity.fingerprintGroup = null;
        activity.scBiometrics = null;
    }
}
