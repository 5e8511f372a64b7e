/*
 * Abstract base of the SMS consumption detail binding: holds the four bound views and the
 * SmsConsumptionViewModel, and leaves setModel to a subclass.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.consumption.sms.SmsConsumptionViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.DetailView;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

public abstract class ConsumptionDetailsSmsBinding extends ViewDataBinding {
    @NonNull
    public final DetailView detailView;
    @NonNull
    public final TextView hintView;
    @NonNull
    public final TextView valueView;
    @NonNull
    public final InfoTextView infoTextView;
    /**
     * Written by the subclass's setModel, which also sets a dirty bit and schedules a rebind.
     */
    @Bindable
    protected SmsConsumptionViewModel model;

    protected ConsumptionDetailsSmsBinding(
            Object bindingComponent, View root, int localFieldCount, DetailView detailView, TextView hintView, TextView valueView, InfoTextView infoTextView) {
        super(bindingComponent, root, localFieldCount);
        this.detailView = detailView;
        this.hintView = hintView;
        this.valueView = valueView;
        this.infoTextView = infoTextView;
    }

    public abstract void setModel(@Nullable SmsConsumptionViewModel model);

    /**
     * Alias that forwards to setModel, so callers can set the model under the name setViewModel.
     */
    public void setViewModel(@Nullable SmsConsumptionViewModel viewModel) {
        setModel(viewModel);
    }

}
