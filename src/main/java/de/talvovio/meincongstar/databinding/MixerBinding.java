/*
 * Declares the abstract binding for the mixer screen: it keeps four of the views passed to its
 * constructor as public fields and holds the MixerViewModel that the concrete binding binds.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.currentmix.CurrentMixImpl;
import de.talvovio.meincongstar.features.options.mixer.MixerView;
import de.talvovio.meincongstar.features.options.mixer.MixerViewModel;
import de.talvovio.meincongstar.features.options.mixer.newmix.DataNewMixEntry;
import de.talvovio.meincongstar.features.options.mixer.newmix.PhoneNewMixEntry;
import de.talvovio.meincongstar.features.options.mixer.newmix.SmsNewMixEntry;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

public abstract class MixerBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final LinearLayout mixerLayout;
    @NonNull
    public final MixerView mixerView;
    @NonNull
    public final LinearLayout newMixLayout;
    @Bindable
    protected MixerViewModel viewModel;

    protected MixerBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, LinearLayout mixerLayout, DataNewMixEntry mixerNewMixData, TextView mixerNewMixHeader, PhoneNewMixEntry mixerNewMixPhone, SmsNewMixEntry mixerNewMixSms, TextView mixerNoChangeInfoText, TextView mixerNoChangeInfoTitle, MixerView mixerView, LinearLayout newMixLayout, CurrentMixImpl optionsCurrentMix, InfoTextView prepaidAccountInfoText) {
        // localFieldCount is the number of objects the concrete binding observes; only four of the
        // view arguments are kept in fields.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.mixerLayout = mixerLayout;
        this.mixerView = mixerView;
        this.newMixLayout = newMixLayout;
    }

    public abstract void setViewModel(@Nullable MixerViewModel viewModel);

    @Nullable
    public MixerViewModel getViewModel() {
        return viewModel;
    }

}
