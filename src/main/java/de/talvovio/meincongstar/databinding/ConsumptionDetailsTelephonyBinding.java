/*
 * Abstract base of the telephony consumption detail binding: holds eight bound views, among them a
 * DetailView and an InfoTextView, plus the TelephonyConsumptionViewModel, and leaves setModel to a
 * subclass.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.consumption.telephony.TelephonyConsumptionViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.DetailView;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

public abstract class ConsumptionDetailsTelephonyBinding extends ViewDataBinding {
    @NonNull
    public final DetailView detailView;
    @NonNull
    public final TextView volumeView;
    @NonNull
    public final TextView usageView;
    @NonNull
    public final TextView limitView;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final TextView unitView2;
    @NonNull
    public final TextView unitView;
    @NonNull
    public final InfoTextView infoTextView;
    @Bindable
    protected TelephonyConsumptionViewModel model;

    /**
     * Each view argument is stored in its public final field in parameter order, so a subclass
     * must pass the views in exactly this order; the argument named dateView is kept in unitView2.
     */
    protected ConsumptionDetailsTelephonyBinding(
            Object bindingComponent, View root, int localFieldCount, DetailView detailView, TextView volumeView, TextView usageView, TextView limitView, TextView statusView, TextView dateView, TextView unitView, InfoTextView infoTextView) {
        super(bindingComponent, root, localFieldCount);
        this.detailView = detailView;
        this.volumeView = volumeView;
        this.usageView = usageView;
        this.limitView = limitView;
        this.statusView = statusView;
        this.unitView2 = dateView;
        this.unitView = unitView;
        this.infoTextView = infoTextView;
    }

    public abstract void setModel(@Nullable TelephonyConsumptionViewModel model);

    /**
     * Alias that forwards to setModel, so callers can set the model under the name setViewModel.
     */
    public void setViewModel(@Nullable TelephonyConsumptionViewModel viewModel) {
        setModel(viewModel);
    }

}
