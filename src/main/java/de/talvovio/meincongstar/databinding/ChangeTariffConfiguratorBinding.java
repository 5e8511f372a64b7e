/*
 * Defines the view references and the model slot for the tariff configurator layout. The subclass
 * supplies all views in order and decides what setViewModel does.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import de.talvovio.meincongstar.features.changetariff.ChangeTariffConfiguratorViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.CheckMarkListView;

public abstract class ChangeTariffConfiguratorBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout changeTariffConfiguratorHeader;
    @NonNull
    public final LinearLayout changeTariffConfiguratorRoot;
    /**
     * Written by the subclass's setViewModel; this class offers no getter for it.
     */
    @Bindable
    protected ChangeTariffConfiguratorViewModel mViewModel;

    /**
     * Receives sixteen views but stores only the header and the root; the others are available
     * only while the constructor runs. In the subclass the header is slot 1, which hosts the
     * included price layout, and the root is slot 0.
     */
    protected ChangeTariffConfiguratorBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView changeTariffConfiguratorError, LinearLayout changeTariffConfiguratorMainContent, Button changeTariffConfiguratorNext, LinearLayout changeTariffConfiguratorOptionList, LinearLayout changeTariffConfiguratorProductBullets, TextView changeTariffConfiguratorProductHeadline, TextView changeTariffConfiguratorProductPib, LinearLayout changeTariffConfiguratorHeader, CheckMarkListView changeTariffConfiguratorProductPromotion, ImageView changeTariffConfiguratorProductPromotionDivider, TextView changeTariffConfiguratorProductPromotionHint, Toolbar changeTariffConfiguratorToolbar, TextView changeTariffOptionConfiguratorSubtitle, TextView changeTariffOptionConfiguratorTitle, TabLayout changeTariffSelectTargetIsFlex, LinearLayout changeTariffConfiguratorRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changeTariffConfiguratorHeader = changeTariffConfiguratorHeader;
        this.changeTariffConfiguratorRoot = changeTariffConfiguratorRoot;
    }

    /**
     * The implementation stores the model without requesting a rebind.
     */
    public abstract void setViewModel(@Nullable ChangeTariffConfiguratorViewModel viewModel);
}
