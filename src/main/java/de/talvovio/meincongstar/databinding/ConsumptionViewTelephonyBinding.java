/*
 * Declares what a telephony consumption screen binding exposes: an error view and an included main
 * section as public views, plus a bindable TelephonyConsumptionViewModel. A subclass stores the
 * view model through setViewModel, and getViewModel returns it.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.consumption.ConsumptionErrorView;
import de.talvovio.meincongstar.features.consumption.telephony.TelephonyConsumptionViewModel;

public abstract class ConsumptionViewTelephonyBinding extends ViewDataBinding {
    @NonNull
    public final ConsumptionErrorView errorView;

    @NonNull
    public final ConsumptionMainBinding mainBinding;

    /**
     * Null until setViewModel runs; getViewModel hands back the last stored value, which may be
     * null.
     */
    @Bindable
    protected TelephonyConsumptionViewModel viewModel;

    protected ConsumptionViewTelephonyBinding(Object bindingComponent, View root, int localFieldCount
            , ConsumptionErrorView errorView, ConsumptionMainBinding mainBinding
    ) {
        super(bindingComponent, root, localFieldCount);
        this.errorView = errorView;
        this.mainBinding = mainBinding;
        // The main include is registered as contained so that its rebinding is routed through this
        // binding.
        setContainedBinding(mainBinding);
    }

    public abstract void setViewModel(@Nullable TelephonyConsumptionViewModel viewModel);

    @Nullable
    public TelephonyConsumptionViewModel getViewModel() {
        return viewModel;
    }

}
