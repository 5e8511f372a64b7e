/*
 * Settings screen with two switches. The permanent-login switch is read from and written to
 * SystemDataStore. The biometric-login switch is shown only when fingerprints are supported. The
 * permanent-login listener is attached once in onCreate. The biometrics listener and its
 * availability subscription are set up in onResume and torn down in onPause, so the switch is
 * re-synced each time the screen returns. Turning biometrics on asks the helper whether
 * authentication is possible, then either requests reauthentication or offers to open the system
 * security settings; turning it off clears stored credentials. Dialogs are kept in fields and
 * dismissed in onDestroy.
 */
package de.talvovio.meincongstar.features.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.biometrics.BiometricsHelper;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.features.oauth.AuthModel;
import de.talvovio.meincongstar.shared.SystemDataStore;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialog;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioAlertDialogBuilder;
import de.talvovio.meincongstar.shared.util.DrawableUtil;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class SettingsActivity extends BaseActivity {

    @Inject
    AuthModel authModel2;
    @Inject
    SystemDataStore systemDataStore;
    @Inject
    BiometricsHelper biometricsHelper;

    @BindView(R.id.settings_fingerprint_group)
    Group fingerprintGroup;

    @BindView(R.id.settings_login_switch)
    SwitchCompat scPermanentLogin;

    @BindView(R.id.settings_biometrics_switch)
    SwitchCompat scBiometrics;

    @BindView(R.id.settings_toolbar)
    Toolbar toolbar;

    /**
     * Holds the biometrics availability subscription; cleared on pause and refilled on resume.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    TalvovioAlertDialog loginAlertDialog;
    TalvovioAlertDialog fingerprintAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateIntoContent(R.layout.settings);
        ButterKnife.bind(this);

        initToolbar(toolbar);

        DrawableUtil.tintSwitch(
            ContextCompat.getColor(this, R.color.talvovio_primary),
            scPermanentLogin);
        // The stored state is applied before the listener is attached, so the initial value
        // neither tracks an event nor opens the dialog.
        scPermanentLogin.setChecked(systemDataStore.getPermanentLoginEnabled());
        scPermanentLogin.setOnCheckedChangeListener(this::onPermanentLoginToggled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        subscriptions.clear();
        // Detached here and reattached in bindBiometricsState on resume, so the handler only
        // reacts while the screen is in the foreground.
        scBiometrics.setOnCheckedChangeListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindBiometricsState();
    }

    private void onBiometricsToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Status 11 reverts the switch without re-entering this method and offers the security
            // settings dialog. Status 0 starts reauthentication with the fingerprint info text.
            // Any other status leaves the switch on with no further action.
            int statusCode = biometricsHelper.canAuthenticate();

            switch (statusCode) {
                case 11:
                    setBiometricsChecked(false);
                    showFingerprintSettingsDialog();

                    break;

                case 0:
                    authModel2.requestReauthentication(null, R.string.reauthenticate_info_text_fingerprint);
                    break;
            }
        } else {
            // Switching off clears the stored credentials directly, with no confirmation.
            biometricsHelper.clearCredentials();
        }
    }


    private void bindBiometricsState() {
        if (biometricsHelper.isFingerprintSupported()) {
            DrawableUtil.tintSwitch(ContextCompat.getColor(this, R.color.talvovio_primary), scBiometrics);
            // Each emitted value sets the switch without firing the toggle handler, and errors are
            // only logged at debug level.
            subscriptions.add(biometricsHelper.isFingerprintAvailableForLoginObservable()
                .subscribe(this::setBiometricsChecked, Timber::d));

            scBiometrics.setOnCheckedChangeListener(this::onBiometricsToggled);
            fingerprintGroup.setVisibility(View.VISIBLE);
        } else {
            fingerprintGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Every change is tracked and saved, and the stored background timestamp is reset to null.
     */
    private void onPermanentLoginToggled(CompoundButton buttonView, boolean permanentLoginEnabled) {
        trackEventWithValue(TrackedEvents.switchedSaveLoginData, permanentLoginEnabled);
        systemDataStore.setPermanentLoginEnabled(permanentLoginEnabled);
        systemDataStore.setAppGoesToBackgroundTimestamp(null);

        if (!permanentLoginEnabled) {
            // The dialog is built once and reused on later switch-offs, and the isShowing check
            // keeps it from being shown twice.
            if (loginAlertDialog == null) {
                TalvovioAlertDialogBuilder builder = new TalvovioAlertDialogBuilder(this);
                builder.setMessage(getString(R.string.settings_login_alert_dialog_message));
                builder.setTitle(getString(R.string.settings_login_alert_dialog_title));
                builder.setPositiveButtonText(getString(R.string.dialog_positive),
                    null);
                builder.setCancelable(false);

                loginAlertDialog = builder.create();
            }

            if (!loginAlertDialog.isShowing()) {
                loginAlertDialog.show();
            }
        }
    }

    private void setBiometricsChecked(boolean checked) {
        // Removing the listener around setChecked stops the programmatic change from re-entering
        // onBiometricsToggled; the listener is always reattached afterwards.
        scBiometrics.setOnCheckedChangeListener(null);
        scBiometrics.setChecked(checked);
        scBiometrics.setOnCheckedChangeListener((buttonView, isChecked) -> onBiometricsToggled(buttonView, isChecked));
    }

    private void showFingerprintSettingsDialog() {
        // A new dialog is built unless the previous one is still showing, so repeated toggles do
        // not stack dialogs.
        if (fingerprintAlertDialog == null || !fingerprintAlertDialog.isShowing()) {
            TalvovioAlertDialogBuilder builder = new TalvovioAlertDialogBuilder(this);
            builder.setTitle(getString(R.string.settings_fingerprint_nav_to_settings_title));
            builder.setMessage(getString(R.string.settings_fingerprint_nav_to_settings_message));
            builder.setCancelable(false);
            builder.setPositiveButtonText(getString(R.string.settings_fingerprint_nav_to_settings_pos_btn),
                dialogInterface -> {
                    Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // If no activity handles the security settings action, the same intent is
                    // retried with the general settings action.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        intent.setAction(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                });
            builder.setNegativeButtonText(getString(R.string.dialog_negative),
                dialogInterface -> fingerprintAlertDialog.dismiss());

            fingerprintAlertDialog = builder.create();
            fingerprintAlertDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before super.onDestroy so their windows do not outlive the
        // activity.
        if (loginAlertDialog != null) {
            loginAlertDialog.dismiss();
        }
        if (fingerprintAlertDialog != null) {
            fingerprintAlertDialog.dismiss();
        }
        super.onDestroy();
    }
}
