/*
 * Holds the layout's views, handed in once through the constructor and kept in public final fields
 * the screen reads directly, and the bound view model. This class never writes viewModel itself:
 * setting it is left to the subclass's setViewModel, and getViewModel only reads the field back.
 * The 16 passed to ViewDataBinding sizes the table of observed local fields that the base class
 * keeps for the subclass.
 */
package obfuscated;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import de.talvovio.meincongstar.core.ui.customviews.CheckMarkListView;
import de.talvovio.meincongstar.features.productchange.configurator.ProductChangeConfiguratorViewModelOld;

/**
 * Base of ProductChangeConfiguratorBinding, the binding of the product_change_configurator layout
 * (tag "layout/product_change_configurator_0"): the views its executeBindings writes, the toolbar
 * and tabs the screen uses, and the bound view model.
 */
public abstract class AbstractProductChangeConfiguratorBinding extends ViewDataBinding {

    /**
     * Each view is assigned once in the constructor and never replaced, so a reference a caller
     * holds stays valid for this binding's life.
     */
    @NonNull public final TextView errorText;
    @NonNull public final LinearLayout multiSimContainer;
    @NonNull public final Button continueBtn;
    @NonNull public final RecyclerView optionListView;
    @NonNull public final RecyclerView productBulletListView;
    @NonNull public final TextView descriptionText;
    @NonNull public final TextView infoText;
    @NonNull public final LinearLayout totalPriceContainer;
    @NonNull public final CheckMarkListView promotionList;
    @NonNull public final TextView promotionTitle;
    @NonNull public final Toolbar productChangeConfiguratorToolbar;
    @NonNull public final TextView optionsDescription;
    @NonNull public final TextView optionsTitle;
    @NonNull public final TabLayout tabLayout;
    @NonNull public final LinearLayout rootLayout;

    @Bindable
    protected ProductChangeConfiguratorViewModelOld viewModel;

    /**
     * The subclass passes the views in this parameter order; two parameters of one type, such as
     * the LinearLayouts, can be swapped without a compile error if the order slips.
     */
    protected AbstractProductChangeConfiguratorBinding(DataBindingComponent bindingComponent, View root,
            TextView errorText, LinearLayout multiSimContainer, Button continueBtn, RecyclerView optionListView,
            RecyclerView productBulletListView, TextView descriptionText, TextView infoText,
            LinearLayout totalPriceContainer, CheckMarkListView promotionList, TextView promotionTitle,
            Toolbar productChangeConfiguratorToolbar, TextView optionsDescription, TextView optionsTitle,
            TabLayout tabLayout, LinearLayout rootLayout) {
        // 16 observed flows: local field ids 0 to 15.
        super(bindingComponent, root, 16);
        this.errorText = errorText;
        this.multiSimContainer = multiSimContainer;
        this.continueBtn = continueBtn;
        this.optionListView = optionListView;
        this.productBulletListView = productBulletListView;
        this.descriptionText = descriptionText;
        this.infoText = infoText;
        this.totalPriceContainer = totalPriceContainer;
        this.promotionList = promotionList;
        this.promotionTitle = promotionTitle;
        this.productChangeConfiguratorToolbar = productChangeConfiguratorToolbar;
        this.optionsDescription = optionsDescription;
        this.optionsTitle = optionsTitle;
        this.tabLayout = tabLayout;
        this.rootLayout = rootLayout;
    }

    /**
     * Accepts null, as its annotation states; storing the value and rebinding are left to the
     * subclass.
     */
    public abstract void setViewModel(@Nullable ProductChangeConfiguratorViewModelOld viewModel);

    @Nullable
    public ProductChangeConfiguratorViewModelOld getViewModel() {
        // Null until a view model has been stored.
        return viewModel;
    }
}
