/*
 * Abstract base that holds the views of the shopping cart screen and the bound
 * ProductChangeShoppingCartViewModelOld; the subclass ProductChangeShoppingCartBinding implements
 * setViewModel. The constructor only stores the twenty views it is given, in argument order. A
 * change to the layout's views therefore means changing the constructor signature, the fields and
 * the subclass's call together.
 */
package obfuscated;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.talvovio.meincongstar.core.ui.customviews.AcceptLegalView;
import de.talvovio.meincongstar.core.ui.customviews.CheckMarkListView;
import de.talvovio.meincongstar.features.productchange.shoppingcart.ProductChangeShoppingCartViewModelOld;

/**
 * Base of ProductChangeShoppingCartBinding, the binding of the product_change_shopping_cart layout
 * (tag "layout/product_change_shopping_cart_0"): the views its executeBindings writes, the toolbar
 * the screen shows, and the bound view model.
 */
public abstract class ProductChangeShoppingCartBindingBase extends ViewDataBinding {

    /**
     * These fields are final and set once in the constructor. They carry no nullness annotation,
     * so callers get whatever view the subclass passed in.
     */
    public final AcceptLegalView acceptLegalView;
    public final TextView noticeView;
    public final View multiSimOptionDivider;
    public final RecyclerView multiSimList;
    public final RecyclerView optionList;
    public final TextView subtitleView;
    public final CheckMarkListView highlightList;
    public final TextView headlineView;
    public final LinearLayout priceContainer;
    public final CheckMarkListView promotionList;
    public final TextView promotionTitle;
    public final TextView infoView;
    public final Button submitButton;
    public final TextView warningTextView;
    public final TextView warningTitleView;
    public final Toolbar productChangeShoppingCartToolbar;
    public final LinearLayout totalPriceContainer;
    public final View vviDividerTop;
    public final TextView vviInfoView;
    public final LinearLayout rootLayout;

    @Bindable
    protected ProductChangeShoppingCartViewModelOld viewModel;

    /**
     * Takes the root plus twenty views in the same order as the fields, so callers must pass them
     * by position in exactly that order.
     */
    protected ProductChangeShoppingCartBindingBase(DataBindingComponent bindingComponent, View root,
            AcceptLegalView acceptLegalView, TextView noticeView, View multiSimOptionDivider,
            RecyclerView multiSimList, RecyclerView optionList, TextView subtitleView,
            CheckMarkListView highlightList, TextView headlineView, LinearLayout priceContainer,
            CheckMarkListView promotionList, TextView promotionTitle, TextView infoView, Button submitButton,
            TextView warningTextView, TextView warningTitleView, Toolbar productChangeShoppingCartToolbar,
            LinearLayout totalPriceContainer, View vviDividerTop, TextView vviInfoView, LinearLayout rootLayout) {
        // 13 observed flows: local field ids 0 to 12.
        super(bindingComponent, root, 13);
        this.acceptLegalView = acceptLegalView;
        this.noticeView = noticeView;
        this.multiSimOptionDivider = multiSimOptionDivider;
        this.multiSimList = multiSimList;
        this.optionList = optionList;
        this.subtitleView = subtitleView;
        this.highlightList = highlightList;
        this.headlineView = headlineView;
        this.priceContainer = priceContainer;
        this.promotionList = promotionList;
        this.promotionTitle = promotionTitle;
        this.infoView = infoView;
        this.submitButton = submitButton;
        this.warningTextView = warningTextView;
        this.warningTitleView = warningTitleView;
        this.productChangeShoppingCartToolbar = productChangeShoppingCartToolbar;
        this.totalPriceContainer = totalPriceContainer;
        this.vviDividerTop = vviDividerTop;
        this.vviInfoView = vviInfoView;
        this.rootLayout = rootLayout;
    }

    /**
     * Implemented by ProductChangeShoppingCartBinding; declaring it here lets callers set the view
     * model through the base type.
     */
    public abstract void setViewModel(@Nullable ProductChangeShoppingCartViewModelOld viewModel);

    @Nullable
    public ProductChangeShoppingCartViewModelOld getViewModel() {
        // Returns the last stored view model, or null before setViewModel is called.
        return viewModel;
    }
}
