/*
 * Binds a contract-details screen layout to a ContractDetailsViewModel. It collects the layout's
 * views into the superclass fields, watches twenty-one of the model's state flows, and pushes
 * their latest values into text, drawables, visibility and click handlers. Each watched flow owns
 * one bit, 0 to 20, of dirtyFlags; setViewModel sets bit 21 and invalidateAll sets bit 23.
 * onFieldChange and setViewModel raise bits and request a rebind, and executeBindings then takes
 * and clears the bits under the object lock and applies only the view updates whose masks
 * intersect them. Two click targets route through numbered BindingListeners into onClick(int,
 * View), and the external link routes through a cached ViewModelClickListener.
 */
package obfuscated;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.domain.Status;
import de.talvovio.meincongstar.core.ui.customviews.InfoTextView;
import de.talvovio.meincongstar.core.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.core.util.DerivedStateFlow;
import de.talvovio.meincongstar.features.contractselection.ContractDetailsScreen;
import de.talvovio.meincongstar.features.contractselection.ContractDetailsViewModel;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Implementing BindingListeners.ClickListener lets the two BindingListeners created in the
 * constructor call back into onClick(int, View) with their own id, 1 or 2.
 */
public final class ContractDetailsBindingImpl extends ContractDetailsBinding implements BindingListeners.ClickListener {
    /**
     * Maps view ids to slots 31 to 38 of the bindings array, for views that mapBindings finds by
     * id rather than by tag; these slots sit above the 0 to 30 range used for tagged views.
     */
    public static final SparseIntArray viewIdIndexes;
    /**
     * Created on the first bind that has a non-null model and reused afterwards; later binds only
     * swap its viewModel field, so the same listener instance stays installed on externalLink.
     */
    public ContractDetailsBindingImpl.ViewModelClickListener viewModelClickListener;
    /**
     * Bits 0 to 20 mark a change in the flow registered under that local field id, bit 21 marks a
     * new viewModel, and bit 23 marks a full invalidation. The starting value of -1 sets every bit
     * until the constructor's invalidateAll replaces it with 0x800000.
     */
    public long dirtyFlags = -1L;
    /**
     * Its id 1 selects the activation branch of onClick; it is installed on activationText only
     * when bit 23 is set.
     */
    public final BindingListeners clickCallback1;
    /**
     * Its id 2 selects the event branch of onClick; it is installed on the clickable view only
     * when bit 23 is set.
     */
    public final BindingListeners clickCallback2;

    static {
        // Filled once when the class loads and shared, read-only, by every instance's mapBindings
        // call.
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.contract_details_toolbar, 31);
        viewIdIndexes.put(R.id.contract_details_container, 32);
        viewIdIndexes.put(R.id.contract_details_dashed_box, 33);
        viewIdIndexes.put(R.id.contract_details_what_needed_for_esim_part_title, 34);
        viewIdIndexes.put(R.id.contract_details_what_needed_for_esim_part_time, 35);
        viewIdIndexes.put(R.id.contract_details_activation_triggered_part_headline, 36);
        viewIdIndexes.put(R.id.contract_details_activation_triggered_part_info_text, 37);
        viewIdIndexes.put(R.id.postbox_info_text, 38);
    }

    public ContractDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 39 is the size of the bindings array: slots 0 to 30 for tagged views plus slots 31 to 38
        // from viewIdIndexes, so the highest index in the map must stay below this count.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 39, null, ContractDetailsBindingImpl.viewIdIndexes));
    }

    private ContractDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every cast index is fixed by the layout. If a view is added, removed or retagged there,
        // these positions and the counts above have to move with it, or a cast fails or the wrong
        // view is bound.
        super(bindingComponent, root, (LinearLayout) bindings[5],
                (LinearLayout) bindings[12],
                (LinearLayout) bindings[0],
                (Button) bindings[10],
                (InfoTextView) bindings[11],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[25],
                (TextView) bindings[26],
                (TextView) bindings[27],
                (TextView) bindings[28],
                (TextView) bindings[20],
                (TextView) bindings[19],
                (TextView) bindings[21],
                (TextView) bindings[22],
                (TextView) bindings[4],
                (TextView) bindings[29],
                (TextView) bindings[30],
                (TextView) bindings[23],
                (TextView) bindings[24],
                (TextView) bindings[17],
                (TextView) bindings[18],
                (ConstraintLayout) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (Toolbar) bindings[31],
                (LinearLayout) bindings[8],
                (TextView) bindings[9],
                (View) bindings[16],
                (View) bindings[13],
                (Button) bindings[15],
                (LinearLayout) bindings[14]);
        // The tags are set to null once the views have been collected into the bindings array, so
        // the views no longer carry binding markers.
        this.activationSwitch.setTag(null);
        this.esimSwitch.setTag(null);
        this.contentLayout.setTag(null);
        this.activationText.setTag(null);
        this.disclaimerInfo.setTag(null);
        this.titleText.setTag(null);
        this.statusText.setTag(null);
        this.headlineGroup.setTag(null);
        this.subtitleText.setTag(null);
        this.dueGroup.setTag(null);
        this.dueText.setTag(null);
        this.infoText.setTag(null);
        this.infoIcon.setTag(null);
        this.linkGroup.setTag(null);
        this.linkText.setTag(null);
        this.externalLink.setTag(null);
        this.externalGroup.setTag(null);
        this.externalText.setTag(null);
        this.sectionGroup.setTag(null);
        this.sectionText.setTag(null);
        this.noteGroup.setTag(null);
        this.noteText.setTag(null);
        this.helpButton.setTag(null);
        this.contractText.setTag(null);
        this.detailsText.setTag(null);
        this.helpText.setTag(null);
        this.linkSpan.setTag(null);
        this.toggleA.setTag(null);
        this.toggleB.setTag(null);
        this.clickable.setTag(null);
        this.toggleC.setTag(null);
        // Storing this binding under R.id.dataBinding on the root lets the data binding library
        // find the binding again from the root view.
        root.setTag(R.id.dataBinding, this);
        // Both callbacks are built before invalidateAll, so the first executeBindings pass, which
        // has bit 23 set, can install them.
        this.clickCallback1 = new BindingListeners(this, 1);
        this.clickCallback2 = new BindingListeners(this, 2);
        // Sets only bit 23 and requests a rebind. Every mask in executeBindings includes bit 23,
        // so the first pass computes and applies every view property.
        this.invalidateAll();
    }

    /**
     * All of the markDirtyBitN methods share one pattern: only field id 0 sets the bit, and any
     * other id returns false, which means no rebind. For example, when the activation label flow
     * registered under id 3 emits, onFieldChange(3, flow, 0) calls this method, dirtyFlags gains
     * 0x8, and the next pass reruns only the block masked by 10486792, which covers bits 3 and 10.
     */
    public final boolean markDirtyBit3(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 19 belongs to the title resource flow and gates the titleText update masked by 11010048.
     */
    public final boolean markDirtyBit19(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80000;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 7 belongs to the status label flow; only statusText depends on it.
     */
    public final boolean markDirtyBit7(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 17 belongs to the contract summary flow. One change here refreshes the visibility and
     * text of eleven view properties across the headline, subtitle, link, section and note views.
     */
    public final boolean markDirtyBit17(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20000;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 14 belongs to the info label flow and drives only the text of infoText; its visibility
     * follows bit 13.
     */
    public final boolean markDirtyBit14(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4000;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 11 belongs to the due label flow, which drives dueText and the visibility of dueGroup.
     */
    public final boolean markDirtyBit11(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 10 belongs to the activation icon flow. It shares one block with bit 3, so either bit
     * refreshes both the label and the icon of activationText.
     */
    public final boolean markDirtyBit10(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0 belongs to the section label flow, which sets the text of sectionText.
     */
    public final boolean markDirtyBit0(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 2 belongs to the disclaimer visibility flow.
     */
    public final boolean markDirtyBit2(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 18 belongs to the activation switch visibility flow.
     */
    public final boolean markDirtyBit18(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40000;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 16 belongs to the activation visibility flow, which shows or hides activationText.
     */
    public final boolean markDirtyBit16(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10000;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 8 belongs to the eSIM switch visibility flow.
     */
    public final boolean markDirtyBit8(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100;
                return true;
            }
        }
        return false;
    }

    public final boolean markDirtyBit1(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    public final boolean markDirtyBit13(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 5 belongs to the help text visibility flow.
     */
    public final boolean markDirtyBit5(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20;
                return true;
            }
        }
        return false;
    }

    public final boolean markDirtyBit6(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40;
                return true;
            }
        }
        return false;
    }

    public final boolean markDirtyBit15(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8000;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 9 belongs to the external label flow, which drives externalText and externalGroup.
     */
    public final boolean markDirtyBit9(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200;
                return true;
            }
        }
        return false;
    }

    public final boolean markDirtyBit4(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 12 belongs to the details label flow, which sets the text of detailsText.
     */
    public final boolean markDirtyBit12(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(int callbackId, View view) {
        // The id is the one given to the BindingListeners in the constructor; any other id falls
        // through and does nothing.
        switch (callbackId) {
            case 1: {
                // The field is read into a local once, so each branch checks and uses the same
                // reference. With no model bound, a click is ignored.
                ContractDetailsViewModel model = viewModel;
                if (model != null) {
                    model.onActivationClicked();
                }
                break;
            }
            case 2: {
                ContractDetailsViewModel model = viewModel;
                if (model != null) {
                    // This pushes a ButtonClicked event into the model's events holder rather than
                    // calling a handler directly; whatever observes that holder reacts to it.
                    model.getEvents().setValue(ContractDetailsViewModel.Event.ButtonClicked.INSTANCE);
                }

                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        // The flags are copied and cleared under the lock, so a flow change that arrives while the
        // views are updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // A null model is allowed. Each flow lookup below then yields null, the registrations are
        // replaced with null, and the bound views receive null or false values.
        ContractDetailsViewModel model = this.viewModel;
        Boolean nValue;
        Boolean cValue;
        Boolean hValue;
        CharSequence eValue;
        Boolean vValue;
        Boolean jValue;
        Boolean iValue;
        Integer lValue;
        Boolean pValue;
        String xValue;
        String bValue;
        String kValue;
        Drawable rDrawable;
        Boolean qValue;
        String tValue;
        boolean hasProductState;
        String addressText;
        SpannableStringBuilder fText;
        String mValue;
        String contractNumber;
        Drawable aDrawable;
        boolean hasProductName;
        Boolean oValue;
        boolean hasContractNumber;
        String yValue;
        ContractDetailsBindingImpl.ViewModelClickListener viewModelOnClickAndroidViewViewOnClickListener;
        boolean hasAddress;
        String detailsValue;
        String dueValue;
        String productName;
        boolean uNotNull;
        boolean tNotNull;
        // 12582911 is 0xBFFFFF, bits 0 to 21 plus bit 23. If none of them is set, all the values
        // fall back to the defaults in the else branch.
        if ((flags & 12582911) != 0) {
            // 10485761 is 0xA00001: the section label is re-read when its own flow changed (bit
            // 0), when the model was replaced (bit 21), or on full invalidation (bit 23).
            if ((flags & 10485761) != 0) {
                DerivedStateFlow flow = model != null ? model.getSectionLabel() : null;
                // Registering under local id 0 ties later emissions of this flow to onFieldChange
                // case 0. Passing a different flow, or null, replaces the earlier registration for
                // that id.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow);
                if (flow != null) {
                    bValue = (String) flow.getValue();
                }
                else {
                    bValue = null;
                }
            }
            else {
                bValue = null;
            }

            if ((flags & 10485762) != 0) {
                DerivedStateFlow flow = model != null ? model.getHelpButtonVisible() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, flow);
                if (flow != null) {
                    pValue = (Boolean) flow.getValue();
                }
                else {
                    pValue = null;
                }
            }
            else {
                pValue = null;
            }

            // The link span text and the external link label are plain getters, not watched flows,
            // so they are re-read only when the model is replaced or everything is invalidated.
            if ((flags & 10485760) != 0 && model != null) {
                fText = model.getLinkSpanText();
                viewModelOnClickAndroidViewViewOnClickListener = this.viewModelClickListener;
                if (viewModelOnClickAndroidViewViewOnClickListener == null) {
                    viewModelOnClickAndroidViewViewOnClickListener = new ContractDetailsBindingImpl.ViewModelClickListener();
                    this.viewModelClickListener = viewModelOnClickAndroidViewViewOnClickListener;
                }

                // Only the model reference is swapped, so a new model takes effect on the listener
                // already installed, without building a new listener.
                viewModelOnClickAndroidViewViewOnClickListener.viewModel = model;
                yValue = model.getExternalLinkLabel();
            }
            else {
                // With no model, the listener becomes null, so the external link's click handler
                // is cleared together with its text.
                fText = null;
                yValue = null;
                viewModelOnClickAndroidViewViewOnClickListener = null;
            }

            if ((flags & 10485764) != 0) {
                DerivedStateFlow flow = model != null ? model.getDisclaimerVisible() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, flow);
                if (flow != null) {
                    oValue = (Boolean) flow.getValue();
                }
                else {
                    oValue = null;
                }
            }
            else {
                oValue = null;
            }

            // Two flows share this block. The label uses id 3 and the icon uses id 10, and the
            // mask 10486792 covers both bits, so a change in either one recomputes both values.
            if ((flags & 10486792) != 0) {
                DerivedStateFlow labelFlow = model != null ? model.getActivationLabel() : null;
                DerivedStateFlow iconFlow = model != null ? model.getActivationIcon() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, labelFlow);
                ViewDataBindingKtx.updateStateFlowRegistration(this, 10, iconFlow);
                if (labelFlow != null) {
                    kValue = (String) labelFlow.getValue();
                }
                else {
                    kValue = null;
                }

                if (iconFlow != null) {
                    rDrawable = (Drawable) iconFlow.getValue();
                }
                else {
                    rDrawable = null;
                }
            }
            else {
                kValue = null;
                rDrawable = null;
            }

            if ((flags & 10485776) != 0) {
                DerivedStateFlow flow = model != null ? model.getContractLabel() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, flow);
                if (flow != null) {
                    xValue = (String) flow.getValue();
                }
                else {
                    xValue = null;
                }
            }
            else {
                xValue = null;
            }

            if ((flags & 10485792) != 0) {
                DerivedStateFlow flow = model != null ? model.getHelpTextVisible() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, flow);
                if (flow != null) {
                    nValue = (Boolean) flow.getValue();
                }
                else {
                    nValue = null;
                }
            }
            else {
                nValue = null;
            }

            if ((flags & 10485824) != 0) {
                DerivedStateFlow flow = model != null ? model.getExternalLinkVisible() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, flow);
                if (flow != null) {
                    cValue = (Boolean) flow.getValue();
                }
                else {
                    cValue = null;
                }
            }
            else {
                cValue = null;
            }

            if ((flags & 10485888) != 0) {
                DerivedStateFlow flow = model != null ? model.getStatusLabel() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, flow);
                if (flow != null) {
                    mValue = (String) flow.getValue();
                }
                else {
                    mValue = null;
                }
            }
            else {
                mValue = null;
            }

            if ((flags & 10486016) != 0) {
                DerivedStateFlow flow = model != null ? model.getEsimSwitchVisible() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, flow);
                if (flow != null) {
                    qValue = (Boolean) flow.getValue();
                }
                else {
                    qValue = null;
                }
            }
            else {
                qValue = null;
            }

            if ((flags & 10486272) != 0) {
                DerivedStateFlow flow = model != null ? model.getExternalLabel() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 9, flow);
                if (flow != null) {
                    tValue = (String) flow.getValue();
                }
                else {
                    tValue = null;
                }

                // The null check decides visibility: a present external label shows externalGroup
                // and externalText, and a null label hides both.
                tNotNull = tValue != null;
            }
            else {
                tValue = null;
                tNotNull = false;
            }

            if ((flags & 10487808) != 0) {
                DerivedStateFlow flow = model != null ? model.getDueLabel() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 11, flow);
                if (flow != null) {
                    dueValue = (String) flow.getValue();
                }
                else {
                    dueValue = null;
                }

                // As with the external label, a non-null due label is the only thing that makes
                // dueGroup and dueText visible.
                uNotNull = dueValue != null;
            }
            else {
                dueValue = null;
                uNotNull = false;
            }

            if ((flags & 10489856) != 0) {
                DerivedStateFlow flow = model != null ? model.getDetailsLabel() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 12, flow);
                if (flow != null) {
                    detailsValue = (String) flow.getValue();
                }
                else {
                    detailsValue = null;
                }
            }
            else {
                detailsValue = null;
            }

            if ((flags & 10493952) != 0) {
                DerivedStateFlow flow = model != null ? model.getInfoVisible() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 13, flow);
                if (flow != null) {
                    hValue = (Boolean) flow.getValue();
                }
                else {
                    hValue = null;
                }
            }
            else {
                hValue = null;
            }

            if ((flags & 10502144) != 0) {
                DerivedStateFlow flow = model != null ? model.getInfoLabel() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 14, flow);
                if (flow != null) {
                    eValue = (CharSequence) flow.getValue();
                }
                else {
                    eValue = null;
                }
            }
            else {
                eValue = null;
            }

            if ((flags & 10518528) != 0) {
                DerivedStateFlow flow = model != null ? model.getTogglesVisible() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 15, flow);
                if (flow != null) {
                    vValue = (Boolean) flow.getValue();
                }
                else {
                    vValue = null;
                }
            }
            else {
                vValue = null;
            }

            if ((flags & 10551296) != 0) {
                DerivedStateFlow flow = model != null ? model.getActivationVisible() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 16, flow);
                if (flow != null) {
                    jValue = (Boolean) flow.getValue();
                }
                else {
                    jValue = null;
                }
            }
            else {
                jValue = null;
            }

            if ((flags & 10616832) != 0) {
                DerivedStateFlow flow = model != null ? model.getContractSummary() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 17, flow);
                // Each of the four summary fields is read only from a non-null summary. A null
                // summary or a null flow leaves all four null, so every view that depends on them
                // is hidden.
                ContractSummary summary = flow != null ? (ContractSummary) flow.getValue() : null;
                Status status;
                Msisdn address;
                ProductSummary productInfo;
                if (summary != null) {
                    contractNumber = summary.getContractNumber();
                    status = summary.getProductState();
                    address = summary.getMsisdn();
                    productInfo = summary.getProduct();
                }
                else {
                    productInfo = null;
                    address = null;
                    contractNumber = null;
                    status = null;
                }

                // Each visibility flag is the non-null check of its own value. For example, a
                // summary that has a contract number but no msisdn gives hasContractNumber true
                // and hasAddress false, so the headline shows and the link group hides.
                hasContractNumber = contractNumber != null;
                hasProductState = status != null;
                hasAddress = address != null;
                if (address != null) {
                    // The pattern, two positional string arguments joined by an em dash, is passed
                    // to Msisdn.format to build the text shown in linkText.
                    addressText = address.format("%1$s \u2014 %2$s");
                }
                else {
                    addressText = null;
                }

                if (productInfo != null) {
                    productName = productInfo.getTitle();
                }
                else {
                    productName = null;
                }

                // Here the product title must be present, not just the product: a product whose
                // title is null still hides noteGroup and noteText.
                hasProductName = productName != null;
            }
            else {
                productName = null;
                addressText = null;
                hasProductName = false;
                hasAddress = false;
                contractNumber = null;
                hasProductState = false;
                hasContractNumber = false;
            }

            if ((flags & 10747904) != 0) {
                DerivedStateFlow flow = model != null ? model.getActivationSwitchVisible() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 18, flow);
                if (flow != null) {
                    iValue = (Boolean) flow.getValue();
                }
                else {
                    iValue = null;
                }
            }
            else {
                iValue = null;
            }

            if ((flags & 11010048) != 0) {
                DerivedStateFlow flow = model != null ? model.getTitleRes() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 19, flow);
                if (flow != null) {
                    lValue = (Integer) flow.getValue();
                }
                else {
                    lValue = null;
                }
            }
            else {
                lValue = null;
            }

            if ((flags & 11534336) != 0) {
                DerivedStateFlow flow = model != null ? model.getSectionIcon() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 20, flow);
                if (flow != null) {
                    aDrawable = (Drawable) flow.getValue();
                }
                else {
                    aDrawable = null;
                }
            }
            else {
                aDrawable = null;
            }
        }
        else {
            // This branch runs only when no tracked bit is set. It is safe because every apply
            // block below is guarded by a mask inside 0xBFFFFF, so none of these defaults ever
            // reaches a view.
            hasProductName = false;
            lValue = null;
            mValue = null;
            productName = null;
            dueValue = null;
            contractNumber = null;
            uNotNull = false;
            hasContractNumber = false;
            addressText = null;
            hasProductState = false;
            hasAddress = false;
            kValue = null;
            rDrawable = null;
            oValue = null;
            detailsValue = null;
            pValue = null;
            bValue = null;
            nValue = null;
            aDrawable = null;
            tValue = null;
            fText = null;
            cValue = null;
            qValue = null;
            yValue = null;
            viewModelOnClickAndroidViewViewOnClickListener = null;
            hValue = null;
            eValue = null;
            vValue = null;
            jValue = null;
            iValue = null;
            tNotNull = false;
            xValue = null;
        }

        // The apply phase reuses the same masks as the compute phase. A value left null because
        // its block was skipped is therefore never written to a view, and changing a mask in one
        // phase without the other would push stale nulls.
        if ((flags & 10747904) != 0) {
            BooleanBindingAdapter.bindVisibility(this.activationSwitch, BooleanConverter.safeUnbox(iValue));
        }

        if ((flags & 10486016) != 0) {
            BooleanBindingAdapter.bindVisibility(this.esimSwitch, BooleanConverter.safeUnbox(qValue));
        }

        // Only bit 23 reaches this block. The click callbacks and the disclaimer resource text are
        // set on full invalidation, not when the model changes, because they don't depend on the
        // model.
        if ((flags & 0x800000) != 0) {
            DataBindingAdapters.setClickListenerWrapped(this.activationText, this.clickCallback1);
            InfoTextView disclaimer = this.disclaimerInfo;
            disclaimer.setText(disclaimer.getResources().getString(R.string.contract_details_activation_disclaimer));
            DataBindingAdapters.setClickListenerWrapped(this.clickable, this.clickCallback2);
        }

        if ((flags & 10551296) != 0) {
            BooleanBindingAdapter.bindVisibility(this.activationText, BooleanConverter.safeUnbox(jValue));
        }

        if ((flags & 10486792) != 0) {
            TextView activation = this.activationText;
            activation.setText(kValue);
            // A null icon keeps whatever start drawable activationText already has; only the text
            // is replaced.
            if (rDrawable != null) {
                CompoundDrawableHelper.setStartDrawable(activation, rDrawable, null);
            }
        }

        if ((flags & 10485764) != 0) {
            BooleanBindingAdapter.bindVisibility(this.disclaimerInfo, BooleanConverter.safeUnbox(oValue));
        }

        // A null or zero resource leaves the previous title text in place instead of clearing it.
        if ((flags & 11010048) != 0) {
            TextView title = this.titleText;
            if (lValue != null) {
                int titleRes = lValue;
                // 0 means no text resource
                if (titleRes != 0) {
                    title.setText(titleRes);
                }
            }
        }

        if ((flags & 10485888) != 0) {
            TextViewBindingAdapter.setText(this.statusText, mValue);
        }

        // Each view's visibility follows its own flag, and its text is set even when the flag is
        // false. For example, a null contract number writes null into subtitleText and hides both
        // it and headlineGroup.
        if ((flags & 10616832) != 0) {
            BooleanBindingAdapter.setVisible(this.headlineGroup, hasContractNumber);
            TextViewBindingAdapter.setText(this.subtitleText, contractNumber);
            BooleanBindingAdapter.setVisible(this.subtitleText, hasContractNumber);
            BooleanBindingAdapter.setVisible(this.linkGroup, hasAddress);
            TextViewBindingAdapter.setText(this.linkText, addressText);
            BooleanBindingAdapter.setVisible(this.linkText, hasAddress);
            // The section views are shown or hidden by whether the summary has a product state,
            // while their text and icon come from the separate section label and section icon
            // flows.
            BooleanBindingAdapter.setVisible(this.sectionGroup, hasProductState);
            BooleanBindingAdapter.setVisible(this.sectionText, hasProductState);
            BooleanBindingAdapter.setVisible(this.noteGroup, hasProductName);
            TextViewBindingAdapter.setText(this.noteText, productName);
            BooleanBindingAdapter.setVisible(this.noteText, hasProductName);
        }

        // Bit 11 alone, a due label change, refreshes these three properties without touching the
        // summary-driven views.
        if ((flags & 10487808) != 0) {
            BooleanBindingAdapter.setVisible(this.dueGroup, uNotNull);
            TextViewBindingAdapter.setText(this.dueText, dueValue);
            BooleanBindingAdapter.setVisible(this.dueText, uNotNull);
        }

        if ((flags & 10502144) != 0) {
            TextViewBindingAdapter.setText(this.infoText, eValue);
        }

        // A single flag controls both views, so infoText and infoIcon are always shown or hidden
        // together.
        if ((flags & 10493952) != 0) {
            BooleanBindingAdapter.bindVisibility(this.infoText, BooleanConverter.safeUnbox(hValue));
            BooleanBindingAdapter.bindVisibility(this.infoIcon, BooleanConverter.safeUnbox(hValue));
        }

        // The external icon is loaded from resources again each time this block runs, and a null
        // result leaves the existing start drawable in place.
        if ((flags & 10485760) != 0) {
            DataBindingAdapters.setClickListenerWrapped(this.externalLink, viewModelOnClickAndroidViewViewOnClickListener);
            TextView link = this.externalLink;
            Drawable externalIcon = AppCompatResources.getDrawable(link.getContext(), R.drawable.ic_external_tintable);
            link.setText(yValue);
            if (externalIcon != null) {
                CompoundDrawableHelper.setStartDrawable(link, externalIcon, null);
            }

            // The span text shares this block because, like the listener, it comes from a plain
            // getter on the model.
            TextViewBindingAdapter.setText(this.linkSpan, fText);
        }

        // The external link's visibility comes from its own flow (bit 6), separate from its text
        // and listener above.
        if ((flags & 10485824) != 0) {
            BooleanBindingAdapter.bindVisibility(this.externalLink, BooleanConverter.safeUnbox(cValue));
        }

        if ((flags & 10486272) != 0) {
            BooleanBindingAdapter.setVisible(this.externalGroup, tNotNull);
            TextViewBindingAdapter.setText(this.externalText, tValue);
            BooleanBindingAdapter.setVisible(this.externalText, tNotNull);
        }

        // The start drawable and the text of sectionText are set in separate blocks, by bit 20 and
        // bit 0, so either can change without the other.
        if ((flags & 11534336) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.sectionText, aDrawable);
        }

        if ((flags & 10485761) != 0) {
            TextViewBindingAdapter.setText(this.sectionText, bValue);
        }

        if ((flags & 10485762) != 0) {
            BooleanBindingAdapter.bindVisibility(this.helpButton, BooleanConverter.safeUnbox(pValue));
        }

        if ((flags & 10485776) != 0) {
            TextViewBindingAdapter.setText(this.contractText, xValue);
        }

        if ((flags & 10489856) != 0) {
            TextViewBindingAdapter.setText(this.detailsText, detailsValue);
        }

        if ((flags & 10485792) != 0) {
            BooleanBindingAdapter.bindVisibility(this.helpText, BooleanConverter.safeUnbox(nValue));
        }

        // One flag drives all three toggles, so they are always shown or hidden together.
        if ((flags & 10518528) != 0) {
            BooleanBindingAdapter.bindVisibility(this.toggleA, BooleanConverter.safeUnbox(vValue));
            BooleanBindingAdapter.bindVisibility(this.toggleB, BooleanConverter.safeUnbox(vValue));
            BooleanBindingAdapter.bindVisibility(this.toggleC, BooleanConverter.safeUnbox(vValue));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the bit set by setViewModel or
            // invalidateAll before a pass has run.
            return this.dirtyFlags != 0 ? true : false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: the earlier pending bits are dropped. Nothing is
            // lost, because every apply mask includes bit 23.
            this.dirtyFlags = 0x800000;
        }

        // Asks the library to schedule executeBindings; the pass itself happens later, not inside
        // this call.
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id matches the id that executeBindings used to register a flow, and
        // maps to the dirty bit with the same number. A true result tells the library to request a
        // rebind.
        switch (localFieldId) {
            case 0: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit0(fieldId);
            }
            case 1: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit1(fieldId);
            }
            case 2: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit2(fieldId);
            }
            case 3: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit3(fieldId);
            }
            case 4: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit4(fieldId);
            }
            case 5: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit5(fieldId);
            }
            case 6: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit6(fieldId);
            }
            case 7: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit7(fieldId);
            }
            case 8: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit8(fieldId);
            }
            case 9: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit9(fieldId);
            }
            case 10: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit10(fieldId);
            }
            case 11: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit11(fieldId);
            }
            case 12: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit12(fieldId);
            }
            case 13: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit13(fieldId);
            }
            case 14: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit14(fieldId);
            }
            case 15: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit15(fieldId);
            }
            case 16: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit16(fieldId);
            }
            case 17: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit17(fieldId);
            }
            case 18: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit18(fieldId);
            }
            case 19: {
                StateFlow flow = (StateFlow) object;
                return this.markDirtyBit19(fieldId);
            }
            // Id 20 belongs to the section icon flow and follows the same field-id-0 rule as the
            // markDirtyBit methods, setting bit 20, which is 0x100000.
            case 20: {
                StateFlow flow = (StateFlow) object;
                boolean changed = false;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x100000;
                        changed = true;
                    }
                }
                return changed;
            }
        }

        // Ids with no registered flow report no change, so no rebind is requested.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only variable ids 2 and 5 are accepted. Id 2 returns true without changing any state
        // here, id 5 installs the model, and any other id returns false.
        switch (variableId) {
            case 2: {
                ContractDetailsScreen screen = (ContractDetailsScreen) variable;
                return true;
            }
            case 5: {
                this.setViewModel(((ContractDetailsViewModel) variable));
                return true;
            }
        }

        return false;
    }

    public final void onRebind() {
    }

    @Override
    public final void setViewModel(ContractDetailsViewModel model) {
        // The field is assigned before bit 21 is set, so a rebind that starts after this point
        // reads the new model.
        this.viewModel = model;
        synchronized (this) {
            this.dirtyFlags |= 0x200000;
        }

        // Id 5 is the same variable id that setVariable routes here, so observers of the binding
        // see the model change before the rebind is requested.
        this.notifyPropertyChanged(5);
        this.requestRebind();
    }

    /**
     * Holds a mutable model reference so one instance can stay installed on externalLink while
     * executeBindings swaps the model behind it.
     */
    public static final class ViewModelClickListener implements View.OnClickListener {
        public ContractDetailsViewModel viewModel;

        @Override
        public final void onClick(View view) {
            // The model is dereferenced without a check. executeBindings installs this listener
            // only when it has just assigned a non-null model to it.
            ContractDetailsViewModel model = this.viewModel;
            // The URL is read from the flow's current value at click time, not at bind time. A
            // null URL makes the click do nothing.
            String url = (String) model.getExternalLinkUrl().getValue();
            if (url != null) {
                Context context = view.getContext();
                // The tracking data carries a one-element list holding the URL, together with the
                // current external link label, and is handed with the view's context to the
                // model's link handler.
                CSCTrackingData trackingData = new CSCTrackingData(CollectionsKt.listOf(url), model.getExternalLinkLabel());
                model.getLinkHandler().openUrl(context, url, trackingData);
            }
        }
    }

}
