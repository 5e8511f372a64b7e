/*
 * Binds a product-change configurator screen's views to a view model whose values live in state
 * flows, and sends two clicks back into that model. Each observed flow is registered under a local
 * field id from 0 to 15. When a flow emits, onFieldChange maps its id to a handler that sets the
 * matching bit in dirtyFlags. executeBindings then takes and clears those bits under the instance
 * lock, reads only the flows whose bits are set, and pushes their values to the views and to the
 * two included layouts, which it binds last. A new view model sets a bit that every flow read
 * tests, so each flow is re-read and re-registered; invalidateAll also runs the one-time setup of
 * listeners, icons and titles.
 */
package obfuscated;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import de.talvovio.ja.R;
import de.talvovio.libs.navigation.NavController;
import de.talvovio.meincongstar.core.domain.BankAccountLockedReason;
import de.talvovio.meincongstar.core.ui.customviews.CheckMarkListView;
import de.talvovio.meincongstar.core.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.core.util.DerivedStateFlow;
import de.talvovio.meincongstar.core.util.MutableDelegateStateFlow;
import de.talvovio.meincongstar.features.productchange.configurator.ProductChangeConfiguratorViewModelOld;
import de.talvovio.meincongstar.features.productchange.model.ProductOffer;
import de.talvovio.validation.ValidatedFlow;

import java.util.List;
import java.util.Set;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Implements ClickCallback.Listener so the two ClickCallback instances built in the constructor
 * report clicks, with their ids, back to onClick.
 */
public final class ProductChangeConfiguratorBinding extends AbstractProductChangeConfiguratorBinding implements ClickCallback.Listener {

    /**
     * Describes the included layouts among the 17 bound views: view 8 hosts the multi-SIM layout
     * bound at slot 15, and view 12 hosts the total-price layout at slot 16. The constructor reads
     * both bindings from those slots.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    // Two-way binding: writes the selected tab back into the view model.
    public final ValueChangeCallback tabSelectedListener = new ValueChangeCallback() {
        @Override
        public final void onChange() {
            AbstractProductChangeConfiguratorBinding binding = ProductChangeConfiguratorBinding.this;
            // The index is boxed and written unchanged. TabLayout reports -1 when no tab is
            // selected, so that value can reach the view model.
            Integer position = binding.tabLayout.getSelectedTabPosition();
            ProductChangeConfiguratorViewModelOld productChangeConfiguratorViewModelOld = binding.viewModel;
            // With no view model or no selected-tab flow, the change is dropped and nothing else
            // records it.
            if (productChangeConfiguratorViewModelOld != null) {
                MutableDelegateStateFlow selectedTab = productChangeConfiguratorViewModelOld.getSelectedTab();
                if (selectedTab != null) {
                    selectedTab.setValue(position);
                }
            }
        }
    };

    // Pending changes: bit n is local field n, 0x10000 the view model, 0x20000 a full rebind.
    public long dirtyFlags;
    /**
     * Created once per binding and attached only in the full-rebind block of executeBindings, so a
     * new view model keeps the same listener object.
     */
    public final ClickCallback infoClickCallback;
    /**
     * onClick reads this.viewModel at click time, so this callback always acts on whichever view
     * model is current.
     */
    public final ClickCallback continueClickCallback;

    /**
     * Included total-price binding. It only receives the price change summary, which
     * executeBindings sets before binding it.
     */
    public final ProductChangeTotalPriceBinding totalDueTodayWithPriceChange;

    /**
     * Included multi-SIM binding. It receives the multi-SIM state and follows the host's lifecycle
     * owner and invalidation.
     */
    public final ProductChangeConfiguratorMultiSimBinding multiSimBinding;

    static {
        // 17 is the total number of views tracked by mapBindings, including the include slots 15
        // and 16.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(17);
        sIncludes = includedLayouts;
        // The three arrays give the included layout's name, its binding slot and its layout
        // resource, and must line up index by index.
        includedLayouts.setIncludes(8, new String[]{"product_change_configurator_multi_sim"}, new int[]{15}, new int[]{R.layout.product_change_configurator_multi_sim});
        includedLayouts.setIncludes(12, new String[]{"product_change_total_price"}, new int[]{16}, new int[]{R.layout.product_change_total_price});
    }

    /**
     * Inflates with no parent and without attaching, so the caller must attach the root view
     * itself. No data shows until a view model is set.
     */
    public static ProductChangeConfiguratorBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.product_change_configurator, null, false);
    }

    /**
     * Collects the 17 tagged views in one pass over the hierarchy and hands the array to the
     * private constructor.
     */
    public ProductChangeConfiguratorBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 17, sIncludes, null));
    }

    /**
     * Each array slot is cast to the view type the base class expects. A slot holding another view
     * type fails here with a ClassCastException.
     */
    private ProductChangeConfiguratorBinding(DataBindingComponent dataBindingComponent, View view, Object[] mapBindings) {
        super(dataBindingComponent, view, (TextView) mapBindings[13], (LinearLayout) mapBindings[8], (Button) mapBindings[14], (RecyclerView) mapBindings[11], (RecyclerView) mapBindings[3], (TextView) mapBindings[2], (TextView) mapBindings[6], (LinearLayout) mapBindings[12], (CheckMarkListView) mapBindings[5], (TextView) mapBindings[4], (Toolbar) mapBindings[1], (TextView) mapBindings[10], (TextView) mapBindings[9], (TabLayout) mapBindings[7], (LinearLayout) mapBindings[0]);
        // Marks everything dirty at first; invalidateAll at the end replaces this with the
        // full-rebind bit alone.
        this.dirtyFlags = -1L;
        ProductChangeTotalPriceBinding priceBinding = (ProductChangeTotalPriceBinding) mapBindings[16];
        this.totalDueTodayWithPriceChange = priceBinding;
        // setContainedBinding ties the included binding to this one as its child. A null slot is
        // simply not linked.
        if (priceBinding != null) {
            setContainedBinding(priceBinding);
        }
        ProductChangeConfiguratorMultiSimBinding multiSimBinding = (ProductChangeConfiguratorMultiSimBinding) mapBindings[15];
        this.multiSimBinding = multiSimBinding;
        if (multiSimBinding != null) {
            setContainedBinding(multiSimBinding);
        }
        // Clears the tags mapBindings used to find each view, now that the views are held in
        // fields.
        this.errorText.setTag(null);
        this.multiSimContainer.setTag(null);
        this.continueBtn.setTag(null);
        this.optionListView.setTag(null);
        this.productBulletListView.setTag(null);
        this.descriptionText.setTag(null);
        this.infoText.setTag(null);
        this.totalPriceContainer.setTag(null);
        this.promotionList.setTag(null);
        this.promotionTitle.setTag(null);
        this.productChangeConfiguratorToolbar.setTag(null);
        this.optionsDescription.setTag(null);
        this.optionsTitle.setTag(null);
        this.tabLayout.setTag(null);
        this.rootLayout.setTag(null);
        // Lets the data binding library find this binding again from its root view.
        view.setTag(R.id.dataBinding, this);
        // Ids 1 and 2 are the values onClick dispatches on.
        this.infoClickCallback = new ClickCallback(this, 1);
        this.continueClickCallback = new ClickCallback(this, 2);
        // Requests the first binding pass, which runs the full-rebind setup and reads every flow.
        invalidateAll();
    }

    /**
     * Field 10, the options-visible flow, emitted. Bit 0x400 makes the next pass update the
     * visibility of the option list, its description and its title. Only field id 0, a whole-value
     * change, counts; any other id returns false and sets no bit. The lock pairs with
     * executeBindings, which reads and clears the flags under the same monitor.
     */
    public final boolean onOptionsVisibleChange(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 7, promotion visibility. Bit 0x80 refreshes the visibility of the promotion list and
     * its title.
     */
    public final boolean onPromotionVisibleChange(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 13, the description text. Bit 0x2000 refreshes only the description text, not its
     * visibility.
     */
    public final boolean onDescriptionChange(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 8, multi-SIM state. Bit 0x100 pushes the new state into the multi-SIM include.
     */
    public final boolean onMultiSimStateChange(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 11, the option list. Bit 0x800 refills the option recycler.
     */
    public final boolean onOptionsChange(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 6, info message. Bit 0x40 refreshes only the info text's visibility.
     */
    public final boolean onInfoMessageChange(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 12, the total price top margin. Bit 0x1000 reapplies the margin on the total price
     * container.
     */
    public final boolean onTotalPriceTopMarginChange(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 4, promotion items. Bit 0x10 resets the check-mark items of the promotion list.
     */
    public final boolean onPromotionItemsChange(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 5, the validation error message. Bit 0x20 refreshes the error text and its visibility.
     */
    public final boolean onErrorMessageChange(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 1, the product offer. Bit 2 refreshes the toolbar title.
     */
    public final boolean onProductOfferChange(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 0, the selected tab. Bit 1 reapplies the tab selection.
     */
    public final boolean onSelectedTabChange(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 2, description visibility. Bit 4 refreshes the description text's visibility.
     */
    public final boolean onDescriptionVisibleChange(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 9, the tab list. Bit 0x200 rebuilds the tabs.
     */
    public final boolean onTabsChange(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 3, the price change summary. Bit 8 passes the summary to the total-price include.
     */
    public final boolean onPriceChangeSummaryChange(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    // Callback id 1 is the info text, id 2 the continue button.
    @Override
    public final void onClick(int i, View view) {
        // Any id other than 1 or 2 does nothing.
        if (i != 1) {
            if (i == 2) {
                ProductChangeConfiguratorViewModelOld productChangeConfiguratorViewModelOld = this.viewModel;
                // Navigation happens only when a view model is set and its input validation
                // passes. A failed validate() leaves the screen as it is.
                if (productChangeConfiguratorViewModelOld != null && productChangeConfiguratorViewModelOld.getInputValidation().validate()) {
                    String destination;
                    // Example, if needsBankAccount() gives the same answer on each call: true with
                    // a bank account locked as CURRENTLY_CHANGING goes to the pending screen. True
                    // with no account, or with another reason, goes to the bank-account step.
                    // False goes to the shopping cart.
                    if (productChangeConfiguratorViewModelOld.needsBankAccount()) {
                        BankAccount bankAccount = productChangeConfiguratorViewModelOld.getArgs().getBankAccount();
                        // A null bank account yields a null reason, which never equals
                        // CURRENTLY_CHANGING.
                        if ((bankAccount != null ? bankAccount.getLockedReason() : null) == BankAccountLockedReason.CURRENTLY_CHANGING) {
                            destination = "bank_account_pending_screen";
                        } else {
                            destination = productChangeConfiguratorViewModelOld.needsBankAccount() ? "product_change_bank_account" : "product_change_shopping_cart";
                        }
                    } else {
                        destination = productChangeConfiguratorViewModelOld.needsBankAccount() ? "product_change_bank_account" : "product_change_shopping_cart";
                    }
                    // The next screen's arguments copy the incoming args and add the current
                    // long-term and flex option ids, the chosen extra SIMs and the flex flag. Each
                    // is read as its flow's value at click time, and the casts require those flows
                    // to hold a Set, a Set, a List and a Boolean.
                    ProductChangeConfiguratorArgs args = ProductChangeConfiguratorArgs.create(productChangeConfiguratorViewModelOld.getArgs(), (Set) productChangeConfiguratorViewModelOld.getLongTermOptionIds().getValue(), (Set) productChangeConfiguratorViewModelOld.getFlexOptionIds().getValue(), null, (List) productChangeConfiguratorViewModelOld.getSelectedAdditionalSims().getValue(), (Boolean) productChangeConfiguratorViewModelOld.isFlexSelected().getValue(), 103);
                    Bundle bundle = new Bundle();
                    // The receiving screen must read the arguments under this exact key.
                    bundle.putParcelable("product change configurator data", args);
                    productChangeConfiguratorViewModelOld.getNavigator().navigateToPath(destination, bundle);
                }
            }
        } else {
            // Id 1 only forwards to the view model; nothing here validates or navigates.
            ProductChangeConfiguratorViewModelOld productChangeConfiguratorViewModelOld2 = this.viewModel;
            if (productChangeConfiguratorViewModelOld2 != null) {
                productChangeConfiguratorViewModelOld2.onInfoClicked();
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirty;
        // Snapshots and clears the flags under the lock. A flow that emits while this pass runs
        // sets fresh bits and triggers another pass, so the change is not lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once, so the whole pass works with one view model.
        ProductChangeConfiguratorViewModelOld productChangeConfiguratorViewModelOld = this.viewModel;
        int continueTextColor;
        int accentColor;
        int promotionTextColor;
        boolean tabsVisible;
        int continueTextRes;
        Boolean optionsVisible;
        Drawable multiSimBackground;
        Integer selectedTab;
        kotlinx.coroutines.flow.Flow errorFlow;
        String title;
        int topMargin;
        PriceChangeSummary priceChangeSummary;
        List promotionItems;
        boolean errorVisible;
        boolean promotionVisible;
        MultiSimState multiSimState;
        List tabs;
        boolean descriptionVisible;
        List productBullets;
        ColorDrawable totalPriceBackground;
        CharSequence errorMessage;
        boolean infoVisible;
        List options;
        String description;
        // 0x3ffff covers all 18 bits. With none set, every value keeps its default, every view
        // block below is skipped and only the included bindings run.
        if ((dirty & 0x3ffffL) != 0L) {
            // Each mask joins one field bit with 0x30000, so a value is re-read when its own flow
            // emitted, when the view model changed, or on a full rebind. Example: dirty 0x800 from
            // onOptionsChange passes only the 0x30800 tests, so only the options flow is read and
            // only the option list is refilled.
            if ((dirty & 0x30001L) != 0L) {
                MutableDelegateStateFlow selectedTabFlow = productChangeConfiguratorViewModelOld != null ? productChangeConfiguratorViewModelOld.getSelectedTab() : null;
                // The flow is registered under the same id its case in onFieldChange handles, here
                // 0, replacing whatever was registered there before. A null flow leaves the slot
                // unobserved.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, selectedTabFlow);
                selectedTab = selectedTabFlow != null ? (Integer) selectedTabFlow.getValue() : null;
            } else {
                selectedTab = null;
            }
            if ((dirty & 0x30002L) != 0L) {
                MutableDelegateStateFlow productOfferFlow = productChangeConfiguratorViewModelOld != null ? productChangeConfiguratorViewModelOld.getProductOffer() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, productOfferFlow);
                ProductOffer productOffer = productOfferFlow != null ? (ProductOffer) productOfferFlow.getValue() : null;
                // Only the product's name is used. A null flow, offer or name gives a null toolbar
                // title.
                title = productOffer != null ? productOffer.getProductName() : null;
            } else {
                title = null;
            }
            if ((dirty & 0x30004L) != 0L) {
                DerivedStateFlow descriptionVisibleFlow = productChangeConfiguratorViewModelOld != null ? productChangeConfiguratorViewModelOld.getDescriptionVisible() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, descriptionVisibleFlow);
                Boolean value = descriptionVisibleFlow != null ? (Boolean) descriptionVisibleFlow.getValue() : null;
                // A missing flow or a null value counts as hidden.
                descriptionVisible = value != null ? value : false;
            } else {
                descriptionVisible = false;
            }
            // These values come straight from the view model, not from flows, so nothing observes
            // them. They are refreshed only when the view model changes or on a full rebind.
            long viewModelDirty = dirty & 0x30000L;
            if (viewModelDirty != 0L && productChangeConfiguratorViewModelOld != null) {
                totalPriceBackground = productChangeConfiguratorViewModelOld.getTotalPriceBackground();
                continueTextColor = productChangeConfiguratorViewModelOld.getContinueTextColor();
                accentColor = productChangeConfiguratorViewModelOld.getAccentColor();
                promotionTextColor = productChangeConfiguratorViewModelOld.getPromotionTextColor();
                tabsVisible = productChangeConfiguratorViewModelOld.getTabsVisible();
                continueTextRes = productChangeConfiguratorViewModelOld.getContinueTextRes();
            } else {
                totalPriceBackground = null;
                continueTextColor = 0;
                accentColor = 0;
                promotionTextColor = 0;
                tabsVisible = false;
                continueTextRes = 0;
            }
            if ((dirty & 0x30008L) != 0L) {
                DerivedStateFlow priceChangeSummaryFlow = productChangeConfiguratorViewModelOld != null ? productChangeConfiguratorViewModelOld.getPriceChangeSummary() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, priceChangeSummaryFlow);
                priceChangeSummary = priceChangeSummaryFlow != null ? (PriceChangeSummary) priceChangeSummaryFlow.getValue() : null;
            } else {
                priceChangeSummary = null;
            }
            if ((dirty & 0x30010L) != 0L) {
                DerivedStateFlow promotionItemsFlow = productChangeConfiguratorViewModelOld != null ? productChangeConfiguratorViewModelOld.getPromotionItems() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, promotionItemsFlow);
                promotionItems = promotionItemsFlow != null ? (List) promotionItemsFlow.getValue() : null;
            } else {
                promotionItems = null;
            }
            if ((dirty & 0x30040L) != 0L) {
                DerivedStateFlow infoMessageFlow = productChangeConfiguratorViewModelOld != null ? productChangeConfiguratorViewModelOld.getInfoMessage() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, infoMessageFlow);
                // Only whether an info message exists is bound; its text is not used in this pass.
                infoVisible = (infoMessageFlow != null ? (String) infoMessageFlow.getValue() : null) != null;
            } else {
                infoVisible = false;
            }
            if ((dirty & 0x30020L) != 0L) {
                // The error comes from the selection validation's errorMessage flow, observed as
                // field 5.
                ValidatedFlow validatedFlow = productChangeConfiguratorViewModelOld != null ? productChangeConfiguratorViewModelOld.getSelectionValidation() : null;
                StateFlow errorMessageFlow = validatedFlow != null ? validatedFlow.getErrorMessage() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, errorMessageFlow);
                errorMessage = errorMessageFlow != null ? (CharSequence) errorMessageFlow.getValue() : null;
                errorVisible = errorMessage != null;
                // errorFlow is set only when the view model changed or on a full rebind. Otherwise
                // it stays null, and the block that uses it is skipped anyway.
                errorFlow = (viewModelDirty != 0L && validatedFlow != null) ? validatedFlow.getErrorMessage() : null;
            } else {
                errorMessage = null;
                errorVisible = false;
                errorFlow = null;
            }
            if ((dirty & 0x30080L) != 0L) {
                DerivedStateFlow promotionVisibleFlow = productChangeConfiguratorViewModelOld != null ? productChangeConfiguratorViewModelOld.getPromotionVisible() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, promotionVisibleFlow);
                Boolean value = promotionVisibleFlow != null ? (Boolean) promotionVisibleFlow.getValue() : null;
                promotionVisible = value != null ? value : false;
            } else {
                promotionVisible = false;
            }
            if ((dirty & 0x30100L) != 0L) {
                DerivedStateFlow multiSimStateFlow = productChangeConfiguratorViewModelOld != null ? productChangeConfiguratorViewModelOld.getMultiSimState() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, multiSimStateFlow);
                multiSimState = multiSimStateFlow != null ? (MultiSimState) multiSimStateFlow.getValue() : null;
            } else {
                multiSimState = null;
            }
            if ((dirty & 0x30200L) != 0L) {
                DerivedStateFlow tabsFlow = productChangeConfiguratorViewModelOld != null ? productChangeConfiguratorViewModelOld.getTabs() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, tabsFlow);
                tabs = tabsFlow != null ? (List) tabsFlow.getValue() : null;
            } else {
                tabs = null;
            }
            if ((dirty & 0x30400L) != 0L) {
                DerivedStateFlow optionsVisibleFlow = productChangeConfiguratorViewModelOld != null ? productChangeConfiguratorViewModelOld.getOptionsVisible() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 10, optionsVisibleFlow);
                // Kept as a nullable Boolean and passed to BooleanConverter as it is, unlike the
                // other visibility values, which default to false.
                optionsVisible = optionsVisibleFlow != null ? (Boolean) optionsVisibleFlow.getValue() : null;
            } else {
                optionsVisible = null;
            }
            if ((dirty & 0x30800L) != 0L) {
                StateFlow optionsFlow = productChangeConfiguratorViewModelOld != null ? productChangeConfiguratorViewModelOld.getOptions() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 11, optionsFlow);
                options = optionsFlow != null ? (List) optionsFlow.getValue() : null;
            } else {
                options = null;
            }
            if ((dirty & 0x31000L) != 0L) {
                DerivedStateFlow topMarginFlow = productChangeConfiguratorViewModelOld != null ? productChangeConfiguratorViewModelOld.getTotalPriceTopMargin() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 12, topMarginFlow);
                Integer value = topMarginFlow != null ? (Integer) topMarginFlow.getValue() : null;
                // A null margin becomes 0.
                topMargin = value != null ? value : 0;
            } else {
                topMargin = 0;
            }
            if ((dirty & 0x32000L) != 0L) {
                DerivedStateFlow descriptionFlow = productChangeConfiguratorViewModelOld != null ? productChangeConfiguratorViewModelOld.getDescription() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 13, descriptionFlow);
                description = descriptionFlow != null ? (String) descriptionFlow.getValue() : null;
            } else {
                description = null;
            }
            if ((dirty & 0x34000L) != 0L) {
                DerivedStateFlow productBulletsFlow = productChangeConfiguratorViewModelOld != null ? productChangeConfiguratorViewModelOld.getProductBullets() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 14, productBulletsFlow);
                productBullets = productBulletsFlow != null ? (List) productBulletsFlow.getValue() : null;
            } else {
                productBullets = null;
            }
            if ((dirty & 0x38000L) != 0L) {
                DerivedStateFlow multiSimBackgroundFlow = productChangeConfiguratorViewModelOld != null ? productChangeConfiguratorViewModelOld.getMultiSimBackground() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 15, multiSimBackgroundFlow);
                multiSimBackground = multiSimBackgroundFlow != null ? (Drawable) multiSimBackgroundFlow.getValue() : null;
            } else {
                multiSimBackground = null;
            }
        } else {
            multiSimBackground = null;
            totalPriceBackground = null;
            errorFlow = null;
            priceChangeSummary = null;
            multiSimState = null;
            errorMessage = null;
            errorVisible = false;
            continueTextColor = 0;
            description = null;
            accentColor = 0;
            promotionTextColor = 0;
            tabsVisible = false;
            continueTextRes = 0;
            promotionVisible = false;
            topMargin = 0;
            infoVisible = false;
            options = null;
            descriptionVisible = false;
            optionsVisible = null;
            productBullets = null;
            promotionItems = null;
            title = null;
            tabs = null;
            selectedTab = null;
        }
        // Included bindings get their variables only when the matching input changed. They bind
        // them in executeBindingsOn at the end.
        if ((dirty & 0x30008L) != 0L) {
            this.totalDueTodayWithPriceChange.setPriceChangeSummary(priceChangeSummary);
        }
        if ((dirty & 0x30100L) != 0L) {
            this.multiSimBinding.setMultiSimState(multiSimState);
        }
        if ((dirty & 0x30020L) != 0L) {
            // errorVisible is true exactly when the message is non-null, so the text and its
            // visibility always come from the same value.
            TextBindingAdapter.setTextIfChanged(this.errorText, errorMessage);
            BooleanBindingAdapter.bind(this.errorText, BooleanConverter.convert(errorVisible));
        }
        if ((dirty & 0x30000L) != 0L) {
            // Besides the text set above, the flow itself goes to the adapter, only when the view
            // model changed or on a full rebind.
            DataBindingAdapters.bindFlowText(this.errorText, errorFlow);
            TextView textView = this.continueBtn;
            // 0 means no resource, so the current button text stays.
            if (continueTextRes != 0) {
                textView.setText(continueTextRes);
            }
            this.continueBtn.setTextColor(continueTextColor);
            this.infoText.setTextColor(accentColor);
            TextView textView2 = this.infoText;
            // The icon is loaded fresh and tinted with the accent color, then set as the left
            // drawable while the other three compound drawables are kept.
            Drawable resourceDrawable = AppCompatResources.getDrawable(textView2.getContext(), R.drawable.ic_pib);
            Drawable[] drawables = textView2.getCompoundDrawables();
            textView2.setCompoundDrawablesWithIntrinsicBounds(DrawableBindingAdapter.tint(resourceDrawable, accentColor), drawables[1], drawables[2], drawables[3]);
            DataBindingAdapters.setBackgroundKeepPadding(this.totalPriceContainer, totalPriceBackground);
            this.promotionList.setIconColor(accentColor);
            this.promotionList.setTextColor(promotionTextColor);
            BooleanBindingAdapter.setVisibleIf(this.tabLayout, BooleanConverter.convert(tabsVisible));
        }
        if ((dirty & 0x38000L) != 0L) {
            DataBindingAdapters.setBackgroundKeepPadding(this.multiSimContainer, multiSimBackground);
        }
        // Runs only when invalidateAll set 0x20000. The listeners, icon, icon size, titles and tab
        // indicator color come from resources, never from the view model.
        if ((dirty & 0x20000L) != 0L) {
            DataBindingAdapters.setClickListenerWrapped(this.continueBtn, this.continueClickCallback);
            DataBindingAdapters.setClickListenerWrapped(this.infoText, this.infoClickCallback);
            CheckMarkListView checkMarkListView = this.promotionList;
            checkMarkListView.setIcon(AppCompatResources.getDrawable(checkMarkListView.getContext(), R.drawable.ic_promotion_list));
            CheckMarkListView checkMarkListView2 = this.promotionList;
            checkMarkListView2.setIconSize(checkMarkListView2.getResources().getDimension(R.dimen.check_mark_icon_big));
            TextView textView3 = this.promotionTitle;
            DataBindingAdapters.setTextSafely(textView3, textView3.getResources().getString(R.string.promotion_title), getColorFromResource(this.promotionTitle, R.color.quaternary));
            TextView textView4 = this.optionsTitle;
            DataBindingAdapters.setTextSafely(textView4, textView4.getResources().getString(R.string.product_change_option_configurator_title), getColorFromResource(this.optionsTitle, R.color.headline_bg_1));
            TabLayout tabLayout = this.tabLayout;
            tabLayout.setSelectedTabIndicatorColor(getColorFromResource(tabLayout, R.color.background));
        }
        if ((dirty & 0x30400L) != 0L) {
            // All three option views share one visibility value.
            BooleanBindingAdapter.setVisibleIf(this.optionListView, BooleanConverter.convert(optionsVisible));
            BooleanBindingAdapter.setVisibleIf(this.optionsDescription, BooleanConverter.convert(optionsVisible));
            BooleanBindingAdapter.setVisibleIf(this.optionsTitle, BooleanConverter.convert(optionsVisible));
        }
        if ((dirty & 0x30800L) != 0L) {
            DataBindingAdapters.setRecyclerItems(this.optionListView, options, R.layout.product_change_configurator_option, Boolean.TRUE, null, null);
        }
        if ((dirty & 0x34000L) != 0L) {
            DataBindingAdapters.setRecyclerItems(this.productBulletListView, productBullets, R.layout.product_change_configurator_product_bullet, null, null, null);
        }
        if ((dirty & 0x32000L) != 0L) {
            TextBindingAdapter.setTextIfChanged(this.descriptionText, description);
        }
        if ((dirty & 0x30004L) != 0L) {
            BooleanBindingAdapter.bind(this.descriptionText, BooleanConverter.convert(descriptionVisible));
        }
        if ((dirty & 0x30040L) != 0L) {
            BooleanBindingAdapter.bind(this.infoText, BooleanConverter.convert(infoVisible));
        }
        if ((dirty & 0x31000L) != 0L) {
            // The margin is applied only when the container's layout params support margins;
            // otherwise the value is ignored. setLayoutParams is called again so the changed
            // margin takes effect.
            View view = this.totalPriceContainer;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = topMargin;
                view.setLayoutParams(layoutParams);
            }
        }
        if ((dirty & 0x30080L) != 0L) {
            BooleanBindingAdapter.setVisibleIf(this.promotionList, BooleanConverter.convert(promotionVisible));
            BooleanBindingAdapter.bind(this.promotionTitle, BooleanConverter.convert(promotionVisible));
        }
        if ((dirty & 0x30010L) != 0L) {
            DataBindingAdapters.setCheckMarkItems(this.promotionList, promotionItems);
        }
        if ((dirty & 0x30002L) != 0L) {
            this.productChangeConfiguratorToolbar.setTitle(title);
        }
        if ((dirty & 0x30200L) != 0L) {
            TabLayout tabLayout2 = this.tabLayout;
            DataBindingAdapters.setTabs(tabLayout2, tabs, getColorFromResource(tabLayout2, R.color.quinary));
        }
        if ((dirty & 0x30001L) != 0L) {
            // The same listener object is passed each time, together with the tab value read from
            // field 0.
            DataBindingAdapters.setTabSelectedListener(this.tabLayout, selectedTab, this.tabSelectedListener);
        }
        // Included bindings run last, after their variables were set above, so they bind with this
        // pass's values.
        executeBindingsOn(this.multiSimBinding);
        executeBindingsOn(this.totalDueTodayWithPriceChange);
    }

    @Override
    public final boolean hasPendingBindings() {
        // This binding's own flags are checked under the lock; each included binding is then asked
        // about its own state.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.multiSimBinding.hasPendingBindings()) {
            return true;
        }
        if (this.totalDueTodayWithPriceChange.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping pending field bits. Every test that reads a value
            // includes 0x20000, so every value is re-read anyway.
            this.dirtyFlags = 131072L;
        }
        // The included layouts are invalidated too, so they also rebind fully on the next pass.
        this.multiSimBinding.invalidateAll();
        this.totalDueTodayWithPriceChange.invalidateAll();
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        // i is the local field id given at registration; i2 is the field id the flow reported. The
        // ids here must stay in step with the updateStateFlowRegistration calls in
        // executeBindings; for example, 14 is the product bullets flow.
        boolean changed = false;
        switch (i) {
            case 0: {
                StateFlow writableValue = (StateFlow) obj;
                return onSelectedTabChange(i2);
            }
            case 1: {
                StateFlow writableValue = (StateFlow) obj;
                return onProductOfferChange(i2);
            }
            case 2: {
                StateFlow readableValue = (StateFlow) obj;
                return onDescriptionVisibleChange(i2);
            }
            case 3: {
                StateFlow readableValue = (StateFlow) obj;
                return onPriceChangeSummaryChange(i2);
            }
            case 4: {
                StateFlow readableValue = (StateFlow) obj;
                return onPromotionItemsChange(i2);
            }
            case 5: {
                StateFlow readableValue = (StateFlow) obj;
                return onErrorMessageChange(i2);
            }
            case 6: {
                StateFlow readableValue = (StateFlow) obj;
                return onInfoMessageChange(i2);
            }
            case 7: {
                StateFlow readableValue = (StateFlow) obj;
                return onPromotionVisibleChange(i2);
            }
            case 8: {
                StateFlow readableValue = (StateFlow) obj;
                return onMultiSimStateChange(i2);
            }
            case 9: {
                StateFlow readableValue = (StateFlow) obj;
                return onTabsChange(i2);
            }
            case 10: {
                StateFlow readableValue = (StateFlow) obj;
                return onOptionsVisibleChange(i2);
            }
            case 11: {
                StateFlow writableValue = (StateFlow) obj;
                return onOptionsChange(i2);
            }
            case 12: {
                StateFlow readableValue = (StateFlow) obj;
                return onTotalPriceTopMarginChange(i2);
            }
            case 13: {
                StateFlow readableValue = (StateFlow) obj;
                return onDescriptionChange(i2);
            }
            case 14: {
                StateFlow readableValue = (StateFlow) obj;
                return onProductBulletsChange(i2);
            }
            case 15: {
                StateFlow readableValue = (StateFlow) obj;
                // Field 15, the multi-SIM background flow, is handled inline with the same rule
                // and sets bit 0x8000.
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x8000L;
                        changed = true;
                    }
                }
                return changed;
            }
            // Unknown ids report no change.
            default:
                return false;
        }
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings are tied to the same lifecycle owner as this binding.
        this.multiSimBinding.setLifecycleOwner(lifecycleOwner);
        this.totalDueTodayWithPriceChange.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Variable id 5 is the view model, the only variable this layout accepts; any other id
        // returns false.
        if (5 == i) {
            setViewModel((ProductChangeConfiguratorViewModelOld) obj);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(ProductChangeConfiguratorViewModelOld productChangeConfiguratorViewModelOld) {
        // Stored before the bit is set, so the pass requested below reads the new model.
        this.viewModel = productChangeConfiguratorViewModelOld;
        synchronized (this) {
            // 0x10000 is part of every value mask, so all flows are re-read and re-registered and
            // the directly read colors, texts and backgrounds are refreshed. It does not run the
            // 0x20000-only setup block.
            this.dirtyFlags |= 0x10000L;
        }
        // Notifies observers of variable 5 before the rebind is scheduled.
        notifyPropertyChanged(5);
        requestRebind();
    }

    /**
     * Field 14, the product bullets. Bit 0x4000 refills the bullet recycler.
     */
    public final boolean onProductBulletsChange(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }
}
