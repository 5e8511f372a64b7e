/*
 * Holds typed references to the views of the tariff-change screen and the view model they show.
 * The concrete subclass finds the views and passes them to the constructor. It also implements
 * setViewModel so that storing a model schedules a rebind, and callers read the model back through
 * getViewModel.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import de.talvovio.meincongstar.features.changetariff.ChangeTariffViewModel;
import de.talvovio.meincongstar.features.changetariff.WrapContentViewPager;
import de.talvovio.meincongstar.shared.ui.customviews.CircleIndicator;

public abstract class ChangeTariffBinding extends ViewDataBinding {
    @NonNull
    public final ImageView changeTariffCurrentTariffIcon0;
    @NonNull
    public final TextView changeTariffCurrentTariffItemName;
    @NonNull
    public final TextView changeTariffCurrentTariffItemValue;
    @NonNull
    public final ImageView changeTariffCurrentTariffIcon1;
    @NonNull
    public final TextView changeTariffCurrentTariffItemName2;
    @NonNull
    public final ImageView changeTariffCurrentTariffIcon2;
    @NonNull
    public final TextView changeTariffCurrentTariffItemValue2;
    /**
     * Set from bindings[0] by the subclass, so this is the root view of the inflated layout.
     */
    @NonNull
    public final LinearLayout changeTariffMainContent;
    @Bindable
    protected ChangeTariffViewModel mViewModel;

    /**
     * Takes every view of the layout, in the order the subclass passes them, but keeps only the
     * eight that the bindings update. The barrier, indicator, tabs, toolbar, pager and remaining
     * views are used only while the constructor runs and are then dropped. _localFieldCount is
     * handed to the base class unchanged.
     */
    protected ChangeTariffBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier changeTariffBarrierAboveViewpager, CircleIndicator changeTariffCircleIndicator, LinearLayout changeTariffCurrentTariffBorder, Space changeTariffCurrentTariffBorderBottom, ImageView changeTariffCurrentTariffIcon0, TextView changeTariffCurrentTariffItemName, TextView changeTariffCurrentTariffNameLabel, TextView changeTariffCurrentTariffItemValue, ImageView changeTariffCurrentTariffIcon1, TextView changeTariffCurrentTariffItemName2, ImageView changeTariffCurrentTariffIcon2, TextView changeTariffCurrentTariffItemValue2, TextView changeTariffOnlyOneProductType, TabLayout changeTariffSelectTargetProductType, Toolbar changeTariffToolbar, LinearLayout changeTariffMainContent, WrapContentViewPager changeTariffViewPager, ConstraintLayout test) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changeTariffCurrentTariffIcon0 = changeTariffCurrentTariffIcon0;
        this.changeTariffCurrentTariffItemName = changeTariffCurrentTariffItemName;
        this.changeTariffCurrentTariffItemValue = changeTariffCurrentTariffItemValue;
        this.changeTariffCurrentTariffIcon1 = changeTariffCurrentTariffIcon1;
        this.changeTariffCurrentTariffItemName2 = changeTariffCurrentTariffItemName2;
        this.changeTariffCurrentTariffIcon2 = changeTariffCurrentTariffIcon2;
        this.changeTariffCurrentTariffItemValue2 = changeTariffCurrentTariffItemValue2;
        this.changeTariffMainContent = changeTariffMainContent;
    }

    /**
     * Returns whatever setViewModel stored last, which is null before the first call or after
     * passing null.
     */
    @Nullable
    public ChangeTariffViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The subclass also marks the model dirty and requests a rebind, so the views update on the
     * next binding pass rather than at once.
     */
    public abstract void setViewModel(@Nullable ChangeTariffViewModel viewModel);
}
