/*
 * Declares what an SMS consumption screen binding exposes: an error view and an included main
 * section as public views, plus a bindable SmsConsumptionViewModel. A subclass stores the view
 * model through setViewModel, and getViewModel reads it back.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.consumption.ConsumptionErrorView;
import de.talvovio.meincongstar.features.consumption.sms.SmsConsumptionViewModel;

public abstract class ConsumptionViewSmsBinding extends ViewDataBinding {
    @NonNull
    public final ConsumptionErrorView errorView;

    @NonNull
    public final ConsumptionMainBinding mainBinding;

    /**
     * Null until setViewModel stores a value; getViewModel returns whatever was stored last,
     * including null.
     */
    @Bindable
    protected SmsConsumptionViewModel viewModel;

    protected ConsumptionViewSmsBinding(Object bindingComponent, View root, int localFieldCount
            , ConsumptionErrorView errorView, ConsumptionMainBinding mainBinding
    ) {
        super(bindingComponent, root, localFieldCount);
        this.errorView = errorView;
        this.mainBinding = mainBinding;
        // Registered as contained so that the include's rebinding is driven by this parent
        // binding.
        setContainedBinding(mainBinding);
    }

    public abstract void setViewModel(@Nullable SmsConsumptionViewModel viewModel);

    @Nullable
    public SmsConsumptionViewModel getViewModel() {
        return viewModel;
    }

}
