/*
 * Data-binding class for the settings screen. It mirrors a SettingsViewModel into three switches
 * with their titles, descriptions and dividers, and it routes switch clicks back to the view
 * model. Two RXLiveData sources, one StateFlow and the view-model variable each set a bit in
 * dirtyFlags, through onFieldChange or setViewModel. executeBindings takes and clears those bits
 * under the object's lock, rereads only the sources whose bits are set, and updates only the views
 * that depend on them.
 */
package obfuscated;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.SystemDataStore;
import de.talvovio.meincongstar.core.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.core.util.RXLiveData;
import de.talvovio.meincongstar.features.settings.SettingsViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.StateFlow;

public final class SettingsFragmentBinding extends SettingsBinding implements CheckedChangeCallback.Listener {

    /**
     * Bits: 0x1 push-permission data, 0x2 permanent-login data, 0x4 option StateFlow, 0x8 view
     * model replaced, 0x10 full rebind. Outside the constructor it is changed under
     * synchronized(this).
     */
    public long dirtyFlags;

    public final CheckedChangeCallback thirdCallback;
    public final CheckedChangeCallback secondCallback;
    public final CheckedChangeCallback firstCallback;

    /**
     * Marks the permanent-login data dirty (0x2). Only fieldId 0 counts; any other id returns
     * false and leaves the flags unchanged.
     */
    public final boolean onChangeFlag1(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    /**
     * Same as onChangeFlag1, but for the push-permission data and bit 0x1.
     */
    public final boolean onChangeFlag0(int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public final void executeBindings() {

        long        dirtyFlags;
        Boolean     pushGranted;
        boolean     pushVisible;
        Boolean     permanentLogin;
        boolean     optionsVisible = false;
        Boolean     optionState    = null;

        // Snapshot and reset happen together under the lock, so a change that arrives while
        // binding runs sets bits in the fresh field and is not lost.
        synchronized (this) {
            dirtyFlags        = this.dirtyFlags;
            this.dirtyFlags   = 0x0L;
        }

        SettingsViewModel settingsViewModel = this.viewModel;
        // 0x1f covers every bit. Every mask below is a subset of it, so when this is false no view
        // is touched.
        if ((0x1fL & dirtyFlags) != 0L) {
            // 0x19 = 0x10 | 0x8 | 0x1, so push permission is reread on a full rebind, on a new
            // view model or on a change to that live data. Slot 0 matches localFieldId 0 in
            // onFieldChange.
            if ((dirtyFlags & 0x19L) != 0L) {
                RXLiveData<Boolean> pushLiveData = null;
                if (settingsViewModel != null) {
                    pushLiveData = settingsViewModel.getPushPermissionGranted();
                }
                updateLiveDataRegistration(0, pushLiveData);
                pushGranted = null;
                if (pushLiveData != null) {
                    pushGranted = pushLiveData.getValue();
                }
            } else {
                pushGranted = null;
            }

            // The visibility values are plain getters, not observed sources, so they refresh only
            // on a full rebind or a view-model change (0x18). With no view model both stay false.
            if ((dirtyFlags & 0x18L) != 0L && settingsViewModel != null) {
                optionsVisible = settingsViewModel.getOptionsVisible();
                pushVisible    = settingsViewModel.getPushVisible();
            } else {
                pushVisible = false;
            }

            // 0x1a = 0x10 | 0x8 | 0x2; slot 1 matches localFieldId 1, which sets bit 0x2.
            if ((dirtyFlags & 0x1aL) != 0L) {
                RXLiveData<Boolean> loginLiveData = null;
                if (settingsViewModel != null) {
                    loginLiveData = settingsViewModel.getPermanentLogin();
                }
                updateLiveDataRegistration(1, loginLiveData);
                permanentLogin = null;
                if (loginLiveData != null) {
                    permanentLogin = loginLiveData.getValue();
                }
            } else {
                permanentLogin = null;
            }

            // 0x1c = 0x10 | 0x8 | 0x4. The StateFlow is registered in slot 2, matching case 2 of
            // onFieldChange.
            if ((dirtyFlags & 0x1cL) != 0L) {

                StateFlow<Boolean> stateHolder = null;
                if (settingsViewModel != null) {
                    stateHolder = settingsViewModel.getOptionState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, stateHolder);

                if (stateHolder != null) {
                    optionState = stateHolder.getValue();
                }
            }

        } else {
            pushVisible    = false;
            optionState    = null;
            pushGranted    = null;
            permanentLogin = null;
        }

        // Each visibility flag drives its divider, title, description and switch together, so the
        // option views and the push views always change as a group.
        if ((dirtyFlags & 0x18L) != 0L) {

            BindingHelpers.setFlag(this.optionDivider, BindingConversions.box(optionsVisible));
            BindingHelpers.setFlag(this.pushDivider, BindingConversions.box(pushVisible));

            BooleanBindingAdapter.bind(this.optionDescription, BooleanConverter.convert(optionsVisible));
            BindingHelpers.setFlag(this.settingsBiometricsSwitch, BindingConversions.box(optionsVisible));
            BooleanBindingAdapter.bind(this.optionTitle, BooleanConverter.convert(optionsVisible));

            BooleanBindingAdapter.bind(this.pushDescription, BooleanConverter.convert(pushVisible));
            BindingHelpers.setFlag(this.pushSwitch, BindingConversions.box(pushVisible));
            BooleanBindingAdapter.bind(this.pushTitle, BooleanConverter.convert(pushVisible));
        }

        // optionState stays null when there is no view model or no flow, and it is passed on to
        // setChecked unchanged.
        if ((0x1cL & dirtyFlags) != 0L) BindingHelpers.setChecked(this.settingsBiometricsSwitch, optionState);

        // The click actions are the final callbacks created in the constructor, so they only need
        // attaching on a full rebind (0x10), not on data changes.
        if ((0x10L & dirtyFlags) != 0L) {
            DataBindingAdapters.setSwitchClickAction(this.settingsBiometricsSwitch, this.firstCallback);
            DataBindingAdapters.setSwitchClickAction(this.loginSwitch, this.secondCallback);
            DataBindingAdapters.setSwitchClickAction(this.pushSwitch, this.thirdCallback);
        }
        if ((0x1aL & dirtyFlags) != 0L) BindingHelpers.setChecked(this.loginSwitch, permanentLogin);
        if ((0x19L & dirtyFlags) != 0L) BindingHelpers.setChecked(this.pushSwitch, pushGranted);

    }

    public SettingsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 13 view slots are collected; VIEW_IDS supplies the ids for slots 10 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, VIEW_IDS));
    }

    private SettingsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] args) {
        // args[0] is the root LinearLayout. It is not passed to super; only its tag is cleared
        // below.
        super(bindingComponent, root, (View)args[6], (View)args[4], (TextView)args[8], (SwitchCompat)args[9], (TextView)args[7], (TextView)args[12], (SwitchCompat)args[5], (TextView)args[11], (TextView)args[2], (SwitchCompat)args[3], (TextView)args[1], (Toolbar)args[10]);
        // -1 marks every bit while the views are prepared. invalidateAll at the end replaces it
        // with exactly 0x10.
        this.dirtyFlags = -1L;

        this.optionDivider.setTag(null);
        this.pushDivider.setTag(null);

        ((LinearLayout)args[0]).setTag(null);

        this.optionDescription.setTag(null);
        this.settingsBiometricsSwitch.setTag(null);
        this.optionTitle.setTag(null);

        this.loginSwitch.setTag(null);

        this.pushDescription.setTag(null);
        this.pushSwitch.setTag(null);
        this.pushTitle.setTag(null);

        // Tagging the root with this binding under R.id.dataBinding lets the binding be looked up
        // again from the root view.
        root.setTag(R.id.dataBinding, this);

        // The second argument is the case number used in onSwitchClicked. executeBindings attaches
        // this one (3) to the biometrics switch, 2 to the login switch and 1 to the push switch.
        this.firstCallback  = new CheckedChangeCallback(this, 3);
        this.thirdCallback  = new CheckedChangeCallback(this, 1);
        this.secondCallback = new CheckedChangeCallback(this, 2);

        invalidateAll();
    }

    @Override
    public final void onSwitchClicked(int i, CompoundButton compoundButton) {
        SettingsViewModel settingsViewModel;
        switch (i) {
            case 1:
                settingsViewModel = this.viewModel;
                if (settingsViewModel != null) {

                    // A null value counts as not granted. Null or false requests the permission,
                    // while true shows the app-settings dialog instead.
                    Boolean isPermissionGranted = (Boolean) settingsViewModel.getPushPermissionGranted().getValue();
                    boolean condition;
                    if (isPermissionGranted != null) {
                        condition = isPermissionGranted;
                    } else {
                        condition = false;
                    }
                    settingsViewModel.getNextViewAction().setValue(!condition
                            ? SettingsViewModel.NextViewAction.REQUEST_PUSH_PERMISSION
                            : SettingsViewModel.NextViewAction.SHOW_NAVIGATE_TO_APP_SETTINGS_DIALOG);
                }
                break;
            case 2:
                settingsViewModel = this.viewModel;
                if (settingsViewModel == null) break;
                // Toggles against the stored value: only an explicit FALSE enables permanent
                // login, and TRUE or null disables it. Example: with TRUE the result is false, so
                // the setting is switched off and CONFIRM_DISABLE_PERMANENT_LOGIN is requested.
                boolean enablePermanentLogin = Intrinsics.areEqual(settingsViewModel.getPermanentLogin().getValue(), Boolean.FALSE);

                SystemDataStore systemDataStore = settingsViewModel.getSystemDataStore();
                systemDataStore.getLoginPermanentlyEnabled().setValue(enablePermanentLogin);
                // The background timestamp is rewritten with toEpochMillis(null) on every toggle,
                // whether enabling or disabling.
                systemDataStore.getLoginAppWentToBackgroundTimestamp().setValue(SystemDataStore.toEpochMillis(null));

                if (!enablePermanentLogin) {
                    settingsViewModel.getNextViewAction().setValue(SettingsViewModel.NextViewAction.CONFIRM_DISABLE_PERMANENT_LOGIN);
                }
                break;
            case 3:
                settingsViewModel = this.viewModel;
                if (settingsViewModel != null) {
                    settingsViewModel.onOptionToggled();
                }
                break;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // True right after construction, since invalidateAll leaves 0x10 set until executeBindings
        // runs.
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough because every mask in executeBindings
            // includes 0x10, so this one bit redraws all views and reattaches the click actions.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot numbers used at registration in executeBindings: 0 for
        // push data, 1 for login data, 2 for the option StateFlow (bit 0x4).
        switch (localFieldId) {

            case 0:
                RXLiveData pushData = (RXLiveData) object;
                return onChangeFlag0(fieldId);

            case 1:
                RXLiveData loginData = (RXLiveData) object;
                return onChangeFlag1(fieldId);

            case 2:
                StateFlow value = (StateFlow) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;

        }
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object object) {
        // 5 is the id of the viewModel variable, also used in notifyPropertyChanged; any other id
        // is rejected with false.
        if (5 != i) return false;
        setViewModel((SettingsViewModel) object);
        return true;
    }

    @Override
    public final void setViewModel(SettingsViewModel settingsViewModel) {
        // Bit 0x8 is OR-ed in, so data bits that are still pending survive a view-model change.
        this.viewModel = settingsViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    /**
     * Maps three view ids to slots 10 to 12 of the array that mapBindings fills: the toolbar, the
     * login title and the login description.
     */
    public static final android.util.SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(R.id.settings_toolbar,           10);
        VIEW_IDS.put(R.id.settings_login_title,       11);
        VIEW_IDS.put(R.id.settings_login_description, 12);
    }

}
