/*
 * Declares the binding contract for the overview layout. The constructor receives the inflated
 * views and keeps the primary and secondary buttons and their container as public fields.
 * Subclasses implement setViewModel to attach an OverviewViewModel.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.consumption.data.DataConsumptionView;
import de.talvovio.meincongstar.features.currentmix.CurrentMixImpl;
import de.talvovio.meincongstar.features.main.OverviewViewModel;
import de.talvovio.meincongstar.features.prepaidbalance.PrepaidBalanceView;

public abstract class OverviewViewBinding extends ViewDataBinding {
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final LinearLayout layoutContainer;
    @Bindable
    protected OverviewViewModel viewModel;

    protected OverviewViewBinding(Object bindingComponent, View root, int localFieldCount
            , CurrentMixImpl consumptionCurrentMix, Button primaryButton, Button secondaryButton
            , Toolbar dataConsumptionToolbar, DataConsumptionView dataConsumptionView
            , PrepaidBalanceView prepaidBalanceView, LinearLayout layoutContainer
            , ImageView prepaidMinSmsConsumptionIcon, TextView prepaidMinSmsConsumptionTitle
            , LinearLayout prepaidMinSmsConsumptionTitleContainer) {
        // localFieldCount tells the base class how many observable slots the subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.layoutContainer = layoutContainer;
    }

    public abstract void setViewModel(@Nullable OverviewViewModel viewModel);
}
