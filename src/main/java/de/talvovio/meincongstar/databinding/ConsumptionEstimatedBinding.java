/*
 * Declares the binding for the estimated-consumption layout. It keeps the estimated text view and
 * a bindable ConsumptionViewModel, and leaves storing the model and rebinding to its subclass.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.consumption.ConsumptionViewModel;

public abstract class ConsumptionEstimatedBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView consumptionEstimatedText;
    // variables
    @Bindable
    protected ConsumptionViewModel viewModel;

    /**
     * The label and dashed-line views are accepted but not kept; only the text view becomes a
     * field.
     */
    protected ConsumptionEstimatedBinding(Object x, View root, int y, TextView consumptionEstimatedLabel, TextView consumptionEstimatedText, View dashedLine) {
        super(x, root, y);
        this.consumptionEstimatedText = consumptionEstimatedText;
    }

    public abstract void setViewModel(@Nullable ConsumptionViewModel viewModel) ;

}
