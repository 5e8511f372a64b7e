/*
 * Holds the views of the settings layout and the view model they show, as the base of the binding
 * that data binding builds for this layout. The constructor receives every view already found in
 * the inflated root and keeps it in a final non-null field. The subclass implements setViewModel
 * and writes the protected viewModel field, which getViewModel reads back.
 */
package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.settings.SettingsViewModel;

/**
 * Base of SettingsFragmentBinding (layout settings, tag "layout/settings_0"): the settings rows, each
 * with a title, a description and a switch (biometric login, permanent login, push notifications),
 * the dividers between them and the toolbar, bound to a SettingsViewModel.
 */
public abstract class SettingsBinding extends ViewDataBinding {

    @NonNull
    public final View optionDivider;
    @NonNull
    public final View pushDivider;
    @NonNull
    public final TextView optionDescription;
    @NonNull
    public final SwitchCompat settingsBiometricsSwitch;
    @NonNull
    public final TextView optionTitle;
    @NonNull
    public final TextView settingsLoginDescription;
    @NonNull
    public final SwitchCompat loginSwitch;
    @NonNull
    public final TextView settingsLoginTitle;
    @NonNull
    public final TextView pushDescription;
    @NonNull
    public final SwitchCompat pushSwitch;
    @NonNull
    public final TextView pushTitle;
    @NonNull
    public final Toolbar settingsToolbar;

    @Bindable
    protected SettingsViewModel viewModel;

    /**
     * Several parameters share a type (View, TextView, SwitchCompat), so a call that swaps two of
     * them still compiles and fills the wrong fields; the order must match the subclass's call.
     */
    protected SettingsBinding(DataBindingComponent bindingComponent, View root, View optionDivider, View pushDivider,
            TextView optionDescription, SwitchCompat settingsBiometricsSwitch, TextView optionTitle,
            TextView settingsLoginDescription, SwitchCompat loginSwitch, TextView settingsLoginTitle,
            TextView pushDescription, SwitchCompat pushSwitch, TextView pushTitle, Toolbar settingsToolbar) {
        // The third argument tells ViewDataBinding for how many observable fields it keeps
        // listener slots; the subclass's local field ids must stay below 3.
        super(bindingComponent, root, 3);
        this.optionDivider = optionDivider;
        this.pushDivider = pushDivider;
        this.optionDescription = optionDescription;
        this.settingsBiometricsSwitch = settingsBiometricsSwitch;
        this.optionTitle = optionTitle;
        this.settingsLoginDescription = settingsLoginDescription;
        this.loginSwitch = loginSwitch;
        this.settingsLoginTitle = settingsLoginTitle;
        this.pushDescription = pushDescription;
        this.pushSwitch = pushSwitch;
        this.pushTitle = pushTitle;
        this.settingsToolbar = settingsToolbar;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false leaves the root unattached; the cast result is
        // the binding that DataBindingUtil builds for this layout.
        return DataBindingUtil.inflate(inflater, R.layout.settings, null, false);
    }

    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

    /**
     * Null until the subclass's setViewModel has stored a view model.
     */
    @Nullable
    public SettingsViewModel getViewModel() {
        return viewModel;
    }
}
