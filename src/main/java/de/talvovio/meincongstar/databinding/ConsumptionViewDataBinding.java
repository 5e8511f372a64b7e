/*
 * Declares what a data-consumption screen binding exposes: an action button, an error view and an
 * included main section as public views, plus a bindable DataConsumptionViewModel. A concrete
 * subclass implements setViewModel to store that view model and apply it to the views.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.consumption.ConsumptionErrorView;
import de.talvovio.meincongstar.features.consumption.data.DataConsumptionViewModel;

public abstract class ConsumptionViewDataBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ConsumptionErrorView errorView;

    @NonNull
    public final ConsumptionMainBinding mainBinding;

    /**
     * Written only through the subclass's setViewModel; unlike the SMS and telephony bindings, no
     * getter is declared here.
     */
    @Bindable
    protected DataConsumptionViewModel viewModel;

    protected ConsumptionViewDataBinding(Object bindingComponent, View root, int localFieldCount
            , Button actionButton, ConsumptionErrorView errorView, ConsumptionMainBinding mainBinding
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.errorView = errorView;
        this.mainBinding = mainBinding;
        // Registering the include as a contained binding ties it to this parent, so the child's
        // rebinding goes through this binding rather than running on its own.
        setContainedBinding(mainBinding);
    }

    public abstract void setViewModel(@Nullable DataConsumptionViewModel viewModel);
}
