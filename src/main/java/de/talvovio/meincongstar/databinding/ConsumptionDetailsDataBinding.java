/*
 * Declares the views of a consumption-details layout and the DataConsumptionViewModel bound to
 * them. Subclasses implement setViewModel to store the model and trigger a rebind.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.consumption.data.DataConsumptionViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.DetailView;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

public abstract class ConsumptionDetailsDataBinding extends ViewDataBinding {
    @Bindable
    protected DataConsumptionViewModel viewModel;
    @NonNull
    public final DetailView detailView;
    @NonNull
    public final TextView secondaryLabelView;
    @NonNull
    public final TextView secondaryValueView;
    @NonNull
    public final TextView hintTextView;
    @NonNull
    public final TextView primaryLabelView;
    @NonNull
    public final TextView primaryValueView;
    @NonNull
    public final InfoTextView infoTextView;

    /**
     * Views are stored by position: the second to seventh view arguments go, in order, to
     * secondaryLabelView, secondaryValueView, hintTextView, primaryLabelView, primaryValueView and
     * infoTextView. Callers must pass them in that order.
     */
    protected ConsumptionDetailsDataBinding(Object _bindingComponent, View _root, int _localFieldCount, DetailView detailView, TextView headlineText, TextView valueText, TextView labelText, TextView unitText, TextView summaryText, InfoTextView infoText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailView = detailView;
        this.secondaryLabelView = headlineText;
        this.secondaryValueView = valueText;
        this.hintTextView = labelText;
        this.primaryLabelView = unitText;
        this.primaryValueView = summaryText;
        this.infoTextView = infoText;
    }

    public abstract void setViewModel(@Nullable DataConsumptionViewModel viewModel);
}
