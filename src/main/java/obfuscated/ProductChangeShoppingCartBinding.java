/*
 * Binds the product-change shopping-cart screen's views to a ProductChangeShoppingCartViewModelOld
 * through Android data binding. Each change source owns one bit of mDirtyFlags. Bits 1 through
 * 0x1000 mark the state flows registered under local ids 0 to 12, 0x2000 marks a replaced view
 * model and 0x4000 a full invalidation. onFieldChange and setViewModel set bits; executeBindings
 * takes and clears them, refreshes only the view groups whose masks intersect them, and then runs
 * the included price and total-price bindings. Submit-button clicks go to the view model's submit,
 * and the callback given to the VVI info link forwards onRefreshRequested to showVVI.
 */
package obfuscated;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.customviews.AcceptLegalView;
import de.talvovio.meincongstar.core.ui.customviews.AcceptLegalViewModel;
import de.talvovio.meincongstar.core.ui.customviews.CheckMarkListView;
import de.talvovio.meincongstar.core.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.core.util.DerivedStateFlow;
import de.talvovio.meincongstar.generated.callback.OnClickListener;
import de.talvovio.meincongstar.features.productchange.shoppingcart.ProductChangeShoppingCartViewModelOld;

import java.util.ArrayList;
import java.util.List;

public final class ProductChangeShoppingCartBinding extends ProductChangeShoppingCartBindingBase implements OnClickListener.Listener, ViewModelHandler.ViewModelListener {
    /**
     * Describes the 25 bound views: view 7 hosts the included price layout as binding 22, and view
     * 16 hosts the total-price layout as binding 23.
     */
    public static final IncludedLayouts INCLUDES = new IncludedLayouts(25);
    /**
     * Maps the ids of views found by id to their slots in the bindings array, here 18 to 21 and
     * 24.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Included total-price binding taken from slot 23, inside totalPriceContainer (slot 16).
     */
    public final ProductChangeTotalPriceBinding totalPriceBinding;

    /**
     * Included price binding taken from slot 22, inside priceContainer (slot 7).
     */
    public final PriceBinding priceBinding;

    public final OnClickListener clickListener;

    public final ViewModelHandler viewModelCallback;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4000 before
     * any binding runs.
     */
    public long mDirtyFlags = -1L;

    static {
        INCLUDES.setIncludes(7, new String[]{"price"}, new int[]{22}, new int[]{R.layout.price});
        INCLUDES.setIncludes(16, new String[]{"product_change_total_price"}, new int[]{23},
                new int[]{R.layout.product_change_total_price});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_change_shopping_cart_tariff_divider_bottom, 18);
        sViewsWithIds.put(R.id.product_change_shopping_cart_multi_sim_option_divider, 19);
        sViewsWithIds.put(R.id.product_change_shopping_cart_vvi_divider_top, 20);
        sViewsWithIds.put(R.id.product_change_shopping_cart_vvi_divider_bottom, 21);
        sViewsWithIds.put(R.id.product_change_shopping_cart_toolbar, 24);
    }

    /**
     * Inflates R.layout.product_change_shopping_cart through DataBindingUtil, which builds this
     * binding for the inflated root.
     */
    public static ProductChangeShoppingCartBinding inflate(android.view.LayoutInflater inflater,
            android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.product_change_shopping_cart, parent, attachToParent);
    }

    public ProductChangeShoppingCartBinding(DataBindingComponent bc, View view) {
        // mapBindings walks the view tree into a 25-slot array using INCLUDES and sViewsWithIds,
        // and the private constructor then casts each slot to its view type.
        this(bc, view, ViewDataBinding.mapBindings(bc, view, 25, INCLUDES, sViewsWithIds));
    }

    private ProductChangeShoppingCartBinding(DataBindingComponent bc, View view, Object[] bindings) {
        // Slot indices must match INCLUDES and sViewsWithIds. For example, 19 and 20 are the
        // dividers listed in the static map, 24 is the toolbar and 0 is the root layout.
        super(bc, view, (AcceptLegalView) bindings[12], (TextView) bindings[8], (View) bindings[19],
                (RecyclerView) bindings[9], (RecyclerView) bindings[10], (TextView) bindings[2],
                (CheckMarkListView) bindings[4], (TextView) bindings[3], (LinearLayout) bindings[7],
                (CheckMarkListView) bindings[6], (TextView) bindings[5], (TextView) bindings[13],
                (Button) bindings[17], (TextView) bindings[15], (TextView) bindings[14], (Toolbar) bindings[24],
                (LinearLayout) bindings[16], (View) bindings[20], (TextView) bindings[11],
                (LinearLayout) bindings[0]);

        ((LinearLayout) bindings[1]).setTag(null);

        this.totalPriceBinding = (ProductChangeTotalPriceBinding) bindings[23];
        if (this.totalPriceBinding != null) {
            // Registers the child with this binding, so a rebind it requests is routed through
            // this one.
            setContainedBinding(this.totalPriceBinding);
        }

        this.priceBinding = (PriceBinding) bindings[22];
        if (this.priceBinding != null) {
            setContainedBinding(this.priceBinding);
        }

        // Clearing the tags removes the layout markers that mapBindings used to locate these
        // views.
        acceptLegalView.setTag(null);
        noticeView.setTag(null);
        multiSimList.setTag(null);
        optionList.setTag(null);
        subtitleView.setTag(null);
        highlightList.setTag(null);
        headlineView.setTag(null);
        priceContainer.setTag(null);
        promotionList.setTag(null);
        promotionTitle.setTag(null);
        infoView.setTag(null);
        submitButton.setTag(null);
        warningTextView.setTag(null);
        warningTitleView.setTag(null);
        totalPriceContainer.setTag(null);
        vviInfoView.setTag(null);
        rootLayout.setTag(null);

        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        view.setTag(R.id.dataBinding, this);
        // Click callback with id 2, attached only to the submit button in the full-invalidation
        // pass; _internalCallbackOnClick ignores the id.
        this.clickListener = new OnClickListener(this, 2);
        // Passed to setLinkText for the VVI info text with this binding as its listener;
        // onRefreshRequested forwards to showVVI.
        this.viewModelCallback = new ViewModelHandler(this);
        // Marks everything dirty with 0x4000, invalidates both included bindings and requests the
        // first rebind.
        invalidateAll();
    }

    /**
     * Field id 9 sets 0x200 (512), the bit of the flow registered as local id 9, which supplies
     * the promotion visibility. Only a change reported with id 0 marks the bit; any other id
     * returns false.
     */
    public final boolean onChangeModelHeadline(int i) {
        boolean changed;
        if (i != 0) {
            changed = false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 512;
            }
            changed = true;
        }
        return changed;
    }

    /**
     * Field id 10 sets 0x400, so the next pass re-reads getOptionsVisible and updates the option
     * list's visibility.
     */
    public final boolean onChangeModelOptionsVisible(int i) {
        boolean changed;
        if (i != 0) {
            changed = false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 1024;
            }
            changed = true;
        }
        return changed;
    }

    /**
     * Field id 7 sets 0x80, which selects the block that re-reads getInfoText into infoView.
     */
    public final boolean onChangeModelVvi(int i) {
        boolean changed;
        if (i != 0) {
            changed = false;
        } else {
            synchronized (this) {
                mDirtyFlags |= 128;
            }
            changed = true;
        }
        return changed;
    }

    @Override
    public final void _internalCallbackOnClick(int i, View view) {
        ProductChangeShoppingCartViewModelOld viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.submit(view);
        }
    }

    @Override
    public final void onRefreshRequested(int id) {
        ProductChangeShoppingCartViewModelOld viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.showVVI();
        }
    }

    @Override
    protected final boolean onFieldChange(int fieldId, Object obj, int i) {
        switch (fieldId) {
            case 0: {
                return onChangeModelTotalPrice(i);
            }
            case 1: {
                return onChangeModelTariffName(i);
            }
            case 2: {
                return onChangeModelMultiSim(i);
            }
            case 3: {
                return onChangeModelPriceUnit(i);
            }
            case 4: {
                return onChangeModelInfoText(i);
            }
            case 5: {
                return onChangeModelOptions(i);
            }
            case 6: {
                return onChangeModelLoading(i);
            }
            case 7: {
                return onChangeModelVvi(i);
            }
            case 8: {
                return onChangeModelTitle(i);
            }
            case 9: {
                return onChangeModelHeadline(i);
            }
            case 10: {
                return onChangeModelOptionsVisible(i);
            }
            case 11: {
                return onChangeModelPromotionList(i);
            }
            case 12: {
                boolean changed = false;
                if (i == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1000L;
                        changed = true;
                    }
                }
                return changed;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.priceBinding.setLifecycleOwner(lifecycleOwner);
        this.totalPriceBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int i, Object object) {
        // Accepts only variable id 5, which must be a ProductChangeShoppingCartViewModelOld. Other
        // ids return false, meaning the variable is not bound here.
        boolean handled = true;
        if (5 == i) {
            this.setViewModel((ProductChangeShoppingCartViewModelOld) object);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so a change arriving while binding runs
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ProductChangeShoppingCartViewModelOld viewModel = this.viewModel;
        boolean dividerVisible;
        AcceptLegalViewModel acceptLegalModel;
        int buttonTextColor;
        int accentColor;
        int promotionTextColor;
        boolean vviDividerVisible;
        boolean multiSimVisible;
        boolean optionsVisible;
        List optionItems;
        String subtitle;
        PriceModel price;
        List multiSimItems;
        String warningText;
        List promotionItems;
        CharSequence infoText;
        String headline;
        boolean promotionVisible;
        boolean noticeVisible;
        PriceChangeSummary summary;
        ArrayList highlightItems;
        ColorDrawable totalPriceBackground;
        boolean subtitleVisible;
        boolean warningVisible;
        // 0x7fff covers all fifteen bits. With none set, every value keeps its default and every
        // later mask test fails too.
        if ((0x7fffL & dirtyFlags) != 0L) {
            // These plain getters are not observed flows, so they are re-read only when the view
            // model is replaced (0x2000) or everything is invalidated (0x4000). A change to one of
            // them inside the model shows up only after such an event, and with no view model the
            // defaults below are bound.
            if ((dirtyFlags & 0x6000L) != 0L && viewModel != null) {
                dividerVisible = viewModel.getMultiSimOptionDividerVisible();
                highlightItems = viewModel.getHighlightItems();
                acceptLegalModel = viewModel.getAcceptLegalViewModel();
                buttonTextColor = viewModel.getButtonTextColor();
                accentColor = viewModel.getAccentColor();
                totalPriceBackground = viewModel.getTotalPriceBackground();
                promotionTextColor = viewModel.getPromotionTextColor();
                vviDividerVisible = viewModel.getVviDividerVisible();
                noticeVisible = viewModel.getNoticeVisible();
            } else {
                dividerVisible = false;
                buttonTextColor = 0;
                accentColor = 0;
                promotionTextColor = 0;
                vviDividerVisible = false;
                noticeVisible = false;
                highlightItems = null;
                acceptLegalModel = null;
                totalPriceBackground = null;
            }
            // Each flow block follows one pattern. Its mask is its own bit plus 0x6000; it
            // re-registers the flow under its local id, passing a null flow when no view model is
            // set, and reads the current value. Example: a bit-0 change gives 0x1 & 0x6001 != 0
            // and refreshes the subtitle.
            if ((dirtyFlags & 0x6001L) != 0L) {
                DerivedStateFlow flow;
                if (viewModel != null) {
                    flow = viewModel.getSubtitle();
                } else {
                    flow = null;
                }
                // Ties the flow to local id 0, so its later emissions come back through
                // onFieldChange as field id 0.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow);
                if (flow != null) {
                    subtitle = (String) flow.getValue();
                } else {
                    subtitle = null;
                }
                // The subtitle view's visibility is bound to whether the subtitle value is
                // non-null.
                if (subtitle != null) {
                    subtitleVisible = true;
                } else {
                    subtitleVisible = false;
                }
            } else {
                subtitleVisible = false;
                subtitle = null;
            }
            if ((dirtyFlags & 0x6002L) != 0L) {
                DerivedStateFlow flow;
                if (viewModel != null) {
                    flow = viewModel.getPrice();
                } else {
                    flow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, flow);
                if (flow != null) {
                    price = (PriceModel) flow.getValue();
                } else {
                    price = null;
                }
            } else {
                price = null;
            }
            if ((dirtyFlags & 0x6004L) != 0L) {
                DerivedStateFlow flow;
                if (viewModel != null) {
                    flow = viewModel.getMultiSimItems();
                } else {
                    flow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, flow);
                if (flow != null) {
                    multiSimItems = (List) flow.getValue();
                } else {
                    multiSimItems = null;
                }
            } else {
                multiSimItems = null;
            }
            if ((dirtyFlags & 0x6008L) != 0L) {
                DerivedStateFlow flow;
                if (viewModel != null) {
                    flow = viewModel.getPriceChangeSummary();
                } else {
                    flow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, flow);
                if (flow != null) {
                    summary = (PriceChangeSummary) flow.getValue();
                } else {
                    summary = null;
                }
            } else {
                summary = null;
            }
            if ((dirtyFlags & 0x6010L) != 0L) {
                DerivedStateFlow flow;
                if (viewModel != null) {
                    flow = viewModel.getWarningText();
                } else {
                    flow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, flow);
                if (flow != null) {
                    warningText = (String) flow.getValue();
                } else {
                    warningText = null;
                }
            } else {
                warningText = null;
            }
            if ((dirtyFlags & 0x6020L) != 0L) {
                DerivedStateFlow flow;
                if (viewModel != null) {
                    flow = viewModel.getPromotionItems();
                } else {
                    flow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, flow);
                if (flow != null) {
                    promotionItems = (List) flow.getValue();
                } else {
                    promotionItems = null;
                }
            } else {
                promotionItems = null;
            }
            if ((dirtyFlags & 0x6040L) != 0L) {
                DerivedStateFlow flow;
                if (viewModel != null) {
                    flow = viewModel.getMultiSimVisible();
                } else {
                    flow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, flow);
                Boolean boxed;
                if (flow != null) {
                    boxed = (Boolean) flow.getValue();
                } else {
                    boxed = null;
                }
                // A missing flow or null value binds the multi-SIM list's visibility as false.
                if (boxed != null) {
                    multiSimVisible = boxed;
                } else {
                    multiSimVisible = false;
                }
            } else {
                multiSimVisible = false;
            }
            if ((dirtyFlags & 0x6080L) != 0L) {
                DerivedStateFlow flow;
                if (viewModel != null) {
                    flow = viewModel.getInfoText();
                } else {
                    flow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, flow);
                if (flow != null) {
                    infoText = (CharSequence) flow.getValue();
                } else {
                    infoText = null;
                }
            } else {
                infoText = null;
            }
            if ((dirtyFlags & 0x6100L) != 0L) {
                DerivedStateFlow flow;
                if (viewModel != null) {
                    flow = viewModel.getHeadline();
                } else {
                    flow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, flow);
                if (flow != null) {
                    headline = (String) flow.getValue();
                } else {
                    headline = null;
                }
            } else {
                headline = null;
            }
            if ((dirtyFlags & 0x6200L) != 0L) {
                DerivedStateFlow flow;
                if (viewModel != null) {
                    flow = viewModel.getPromotionVisible();
                } else {
                    flow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, flow);
                Boolean boxed;
                if (flow != null) {
                    boxed = (Boolean) flow.getValue();
                } else {
                    boxed = null;
                }
                // As with the other Boolean flows, a null value is bound as false.
                if (boxed != null) {
                    promotionVisible = boxed;
                } else {
                    promotionVisible = false;
                }
            } else {
                promotionVisible = false;
            }
            if ((dirtyFlags & 0x6400L) != 0L) {
                DerivedStateFlow flow;
                if (viewModel != null) {
                    flow = viewModel.getOptionsVisible();
                } else {
                    flow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 10, flow);
                Boolean boxed;
                if (flow != null) {
                    boxed = (Boolean) flow.getValue();
                } else {
                    boxed = null;
                }
                if (boxed != null) {
                    optionsVisible = boxed;
                } else {
                    optionsVisible = false;
                }
            } else {
                optionsVisible = false;
            }
            if ((dirtyFlags & 0x6800L) != 0L) {
                DerivedStateFlow flow;
                if (viewModel != null) {
                    flow = viewModel.getOptionItems();
                } else {
                    flow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 11, flow);
                if (flow != null) {
                    optionItems = (List) flow.getValue();
                } else {
                    optionItems = null;
                }
            } else {
                optionItems = null;
            }
            // Bit 12 is 0x1000, so adding 0x6000 gives 0x7000.
            if ((dirtyFlags & 0x7000L) != 0L) {
                DerivedStateFlow flow;
                if (viewModel != null) {
                    flow = viewModel.getWarningVisible();
                } else {
                    flow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 12, flow);
                Boolean boxed;
                if (flow != null) {
                    boxed = (Boolean) flow.getValue();
                } else {
                    boxed = null;
                }
                if (boxed != null) {
                    warningVisible = boxed;
                } else {
                    warningVisible = false;
                }
            } else {
                warningVisible = false;
            }
        } else {
            // No bits set: every value gets a neutral default, and no view is written in this
            // pass.
            subtitleVisible = false;
            subtitle = null;
            price = null;
            dividerVisible = false;
            noticeVisible = false;
            totalPriceBackground = null;
            acceptLegalModel = null;
            buttonTextColor = 0;
            accentColor = 0;
            highlightItems = null;
            promotionTextColor = 0;
            vviDividerVisible = false;
            summary = null;
            warningVisible = false;
            promotionVisible = false;
            multiSimItems = null;
            multiSimVisible = false;
            optionsVisible = false;
            optionItems = null;
            headline = null;
            promotionItems = null;
            infoText = null;
            warningText = null;
        }
        // Uses the same 0x6000 mask as the read of the plain getters, so these views are written
        // exactly when those values were read.
        if ((dirtyFlags & 0x6000L) != 0L) {
            // totalPriceBackground is applied both to the included total-price container here and
            // to totalPriceContainer below.
            DataBindingAdapters.setBackgroundKeepPadding(totalPriceBinding.container, totalPriceBackground);
            acceptLegalView.setViewmodel(acceptLegalModel);
            BooleanBindingAdapter.setVisible(this.noticeView, noticeVisible);
            BooleanBindingAdapter.bindVisibility(this.multiSimOptionDivider, dividerVisible);
            DataBindingAdapters.setCheckMarkItems(this.highlightList, highlightItems);
            this.highlightList.setIconColor(accentColor);
            promotionList.setIconColor(accentColor);
            promotionList.setTextColor(promotionTextColor);
            submitButton.setTextColor(buttonTextColor);
            // Tint the button background with the accent color unless it is unset (-1)
            View view = submitButton;
            Integer tint = accentColor;
            if (tint != null) {
                int tintValue = tint;
                if (tintValue != -1) {
                    // mutate() gives this button its own drawable state, so the filter does not
                    // tint other views sharing the same background. BlendModeColorFilter needs API
                    // 29; older versions use the PorterDuff mode.
                    Drawable background = view.getBackground().mutate();
                    if (Build.VERSION.SDK_INT >= 29) {
                        background.setColorFilter(new BlendModeColorFilter(tintValue, BlendMode.SRC_ATOP));
                    } else {
                        background.setColorFilter(tintValue, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
            DataBindingAdapters.setBackgroundKeepPadding(totalPriceContainer, totalPriceBackground);
            BooleanBindingAdapter.bindVisibility(vviDividerTop, vviDividerVisible);
            TextView vviInfo = vviInfoView;
            // The VVI info text comes from R.string.vvi_info, shown with the accent color and
            // linked to viewModelCallback.
            DataBindingAdapters.setLinkText(vviInfo,
                    vviInfo.getResources().getText(R.string.vvi_info), accentColor, viewModelCallback);
        }
        if ((dirtyFlags & 0x6008L) != 0L) {
            // The included bindings only receive their models here; executeBindingsOn at the end
            // applies them.
            totalPriceBinding.setModel(summary);
        }
        if ((dirtyFlags & 0x6002L) != 0L) {
            priceBinding.setModel(price);
        }
        if ((dirtyFlags & 0x6040L) != 0L) {
            BooleanBindingAdapter.bindVisibility(multiSimList, multiSimVisible);
        }
        if ((dirtyFlags & 0x6004L) != 0L) {
            // Both recycler lists bind items with a fixed row layout and Boolean.TRUE. Items and
            // visibility use separate bits, so one flow can change without rebinding the other.
            DataBindingAdapters.setRecyclerItems(multiSimList, multiSimItems,
                    R.layout.product_change_shopping_cart_multi_sim, Boolean.TRUE, null, null);
        }
        if ((0x6400L & dirtyFlags) != 0L) {
            BooleanBindingAdapter.bindVisibility(optionList, optionsVisible);
        }
        if ((0x6800L & dirtyFlags) != 0L) {
            DataBindingAdapters.setRecyclerItems(optionList, optionItems,
                    R.layout.product_change_shopping_cart_option, Boolean.TRUE, null, null);
        }
        if ((dirtyFlags & 0x6001L) != 0L) {
            TextViewBindingAdapter.setText(subtitleView, subtitle);
            BooleanBindingAdapter.setVisible(subtitleView, subtitleVisible);
        }
        // Resource-only setup runs only on full invalidation (0x4000), not when the view model is
        // replaced, because none of it reads the model: icons, icon sizes, the promotion title,
        // end drawables and the submit click listener.
        if ((0x4000L & dirtyFlags) != 0L) {
            CheckMarkListView highlights = this.highlightList;
            highlights.setIcon(AppCompatResources.getDrawable(highlights.getContext(), R.drawable.ic_promotion_list));
            CheckMarkListView highlightsList = this.highlightList;
            highlightsList.setIconSize(highlightsList.getResources().getDimension(R.dimen.check_mark_icon_big));
            CheckMarkListView promotions = promotionList;
            promotions.setIcon(AppCompatResources.getDrawable(promotions.getContext(), R.drawable.ic_promotion_list));
            CheckMarkListView promotionsList = promotionList;
            promotionsList.setIconSize(promotionsList.getResources().getDimension(R.dimen.check_mark_icon_big));
            TextView title = promotionTitle;
            DataBindingAdapters.setTextSafely(title,
                    title.getResources().getString(R.string.promotion_title),
                    getColorFromResource(promotionTitle, R.color.quaternary));
            TextView info = infoView;
            TextViewBindingAdapter.setDrawableEnd(info, AppCompatResources.getDrawable(info.getContext(), R.drawable.ic_info_white));
            DataBindingAdapters.setClickListenerWrapped(submitButton, clickListener);
            TextView warningTitle = warningTitleView;
            TextViewBindingAdapter.setDrawableEnd(warningTitle, AppCompatResources.getDrawable(warningTitle.getContext(), R.drawable.ic_warning));
        }
        if ((0x6100L & dirtyFlags) != 0L) {
            TextView view = headlineView;
            // The headline text comes from the flow, but its color comes from
            // R.color.headline_bg_3.
            DataBindingAdapters.setTextSafely(view, headline,
                    getColorFromResource(view, R.color.headline_bg_3));
        }
        if ((0x6200L & dirtyFlags) != 0L) {
            // One flow drives both the promotion list and its title.
            BooleanBindingAdapter.bindVisibility(promotionList, promotionVisible);
            BooleanBindingAdapter.setVisible(promotionTitle, promotionVisible);
        }
        if ((dirtyFlags & 0x6020L) != 0L) {
            DataBindingAdapters.setCheckMarkItems(promotionList, promotionItems);
        }
        if ((dirtyFlags & 0x6080L) != 0L) {
            TextViewBindingAdapter.setText(infoView, infoText);
        }
        if ((dirtyFlags & 0x6010L) != 0L) {
            TextViewBindingAdapter.setText(warningTextView, warningText);
        }
        if ((dirtyFlags & 0x7000L) != 0L) {
            // One flow drives both warning views. The warning text has its own flow and bit, so
            // text and visibility update independently.
            BooleanBindingAdapter.setVisible(warningTextView, warningVisible);
            BooleanBindingAdapter.setVisible(warningTitleView, warningVisible);
        }
        // Run last, after their models are set, so the included layouts bind the new values in
        // this same pass.
        executeBindingsOn(priceBinding);
        executeBindingsOn(totalPriceBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reports pending work when this binding or either included binding has dirty bits; the
        // lock covers only the read of mDirtyFlags.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.priceBinding.hasPendingBindings()) {
            return true;
        }
        if (this.totalPriceBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4000 rather than ORing it in. That bit is in every mask executeBindings
            // tests (each 0x6xxx mask and 0x7000), so every group is rebuilt and other bits would
            // add nothing.
            this.mDirtyFlags = 16384L;
        }
        this.priceBinding.invalidateAll();
        this.totalPriceBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final void setViewModel(ProductChangeShoppingCartViewModelOld viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x2000 is in every mask except the resource-only 0x4000 block, so a new model
            // rebinds all model-driven views and re-registers every flow against it.
            this.mDirtyFlags |= 8192;
        }
        // Notifies observers of variable id 5, the same id setVariable() accepts.
        this.notifyPropertyChanged(5);
        this.requestRebind();
    }

    /**
     * Field id 6 sets 0x40, which selects the re-read of getMultiSimVisible.
     */
    public final boolean onChangeModelLoading(int i) {
        boolean changed;
        if (i != 0) {
            changed = false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            changed = true;
        }
        return changed;
    }

    /**
     * Field id 2 sets 0x4, so the multi-SIM items flow is re-read and the recycler items are
     * replaced.
     */
    public final boolean onChangeModelMultiSim(int i) {
        boolean changed;
        if (i != 0) {
            changed = false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            changed = true;
        }
        return changed;
    }

    /**
     * Field id 5 sets 0x20, which re-reads getPromotionItems into the promotion list.
     */
    public final boolean onChangeModelOptions(int i) {
        boolean changed;
        if (i != 0) {
            changed = false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            changed = true;
        }
        return changed;
    }

    /**
     * Field id 4 sets 0x10, which re-reads getWarningText into the warning text view.
     */
    public final boolean onChangeModelInfoText(int i) {
        boolean changed;
        if (i != 0) {
            changed = false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            changed = true;
        }
        return changed;
    }

    /**
     * Field id 3 sets 0x8, which re-reads getPriceChangeSummary and hands it to totalPriceBinding.
     */
    public final boolean onChangeModelPriceUnit(int i) {
        boolean changed;
        if (i != 0) {
            changed = false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            changed = true;
        }
        return changed;
    }

    /**
     * Field id 11 sets 0x800, which re-reads getOptionItems into the option list.
     */
    public final boolean onChangeModelPromotionList(int i) {
        boolean changed;
        if (i != 0) {
            changed = false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2048;
            }
            changed = true;
        }
        return changed;
    }

    /**
     * Field id 1 sets 0x2, which re-reads getPrice and hands it to priceBinding.
     */
    public final boolean onChangeModelTariffName(int i) {
        boolean changed;
        if (i != 0) {
            changed = false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            changed = true;
        }
        return changed;
    }

    /**
     * Field id 8 sets 0x100, which re-reads getHeadline into the headline view.
     */
    public final boolean onChangeModelTitle(int i) {
        boolean changed;
        if (i != 0) {
            changed = false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            changed = true;
        }
        return changed;
    }

    /**
     * Field id 0 sets 0x1, which re-reads getSubtitle together with the subtitle's visibility.
     */
    public final boolean onChangeModelTotalPrice(int i) {
        boolean changed;
        if (i != 0) {
            changed = false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            changed = true;
        }
        return changed;
    }
}
