/*
 * Declares the views of the contract details layout as final fields for a concrete binding that
 * writes them, and keeps the bound view model for it. The subclass passes every view into the
 * constructor and implements setViewModel, and getViewModel returns the protected field. inflate
 * goes through DataBindingUtil, so the concrete class comes from the data binding mapper, not from
 * this type.
 */
package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.core.ui.customviews.InfoTextView;
import de.talvovio.meincongstar.features.contractselection.ContractDetailsViewModel;

/**
 * Binding of the contract details layout (current version): the views its ContractDetailsBindingImpl
 * writes, the toolbar the screen shows, and the bound view model. Built by the app's
 * DataBinderMapperImpl for the tag "layout/contract_details_0".
 */
public abstract class ContractDetailsBinding extends ViewDataBinding {

    /**
     * Field types follow the views passed in: activationText is declared as a Button, and toggleA
     * and toggleB only as View, so callers get no text methods on those two.
     */
    @NonNull public final LinearLayout activationSwitch;
    @NonNull public final LinearLayout esimSwitch;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final Button activationText;
    @NonNull public final InfoTextView disclaimerInfo;
    @NonNull public final TextView titleText;
    @NonNull public final TextView statusText;
    @NonNull public final TextView headlineGroup;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView dueGroup;
    @NonNull public final TextView dueText;
    @NonNull public final TextView infoText;
    @NonNull public final TextView infoIcon;
    @NonNull public final TextView linkGroup;
    @NonNull public final TextView linkText;
    @NonNull public final TextView externalLink;
    @NonNull public final TextView externalGroup;
    @NonNull public final TextView externalText;
    @NonNull public final TextView sectionGroup;
    @NonNull public final TextView sectionText;
    @NonNull public final TextView noteGroup;
    @NonNull public final TextView noteText;
    /**
     * helpButton is a ConstraintLayout and helpText a LinearLayout, so both are containers, not
     * text views.
     */
    @NonNull public final ConstraintLayout helpButton;
    @NonNull public final TextView contractText;
    @NonNull public final TextView detailsText;
    @NonNull public final Toolbar contractDetailsToolbar;
    @NonNull public final LinearLayout helpText;
    @NonNull public final TextView linkSpan;
    @NonNull public final View toggleA;
    @NonNull public final View toggleB;
    @NonNull public final Button clickable;
    @NonNull public final LinearLayout toggleC;

    /**
     * Protected and written nowhere in this class; null until a subclass stores a view model.
     */
    @Bindable
    protected ContractDetailsViewModel viewModel;

    /**
     * The 32 views are matched by position; seventeen TextView parameters run in a row from
     * titleText to noteText, so a swap among them compiles and silently puts each view into the
     * wrong field.
     */
    protected ContractDetailsBinding(DataBindingComponent bindingComponent, View root,
            LinearLayout activationSwitch, LinearLayout esimSwitch, LinearLayout contentLayout,
            Button activationText, InfoTextView disclaimerInfo, TextView titleText, TextView statusText,
            TextView headlineGroup, TextView subtitleText, TextView dueGroup, TextView dueText,
            TextView infoText, TextView infoIcon, TextView linkGroup, TextView linkText,
            TextView externalLink, TextView externalGroup, TextView externalText, TextView sectionGroup,
            TextView sectionText, TextView noteGroup, TextView noteText, ConstraintLayout helpButton,
            TextView contractText, TextView detailsText, Toolbar contractDetailsToolbar,
            LinearLayout helpText, TextView linkSpan, View toggleA, View toggleB, Button clickable,
            LinearLayout toggleC) {
        // 21 observed flows: local field ids 0 to 20.
        super(bindingComponent, root, 21);
        this.activationSwitch = activationSwitch;
        this.esimSwitch = esimSwitch;
        this.contentLayout = contentLayout;
        this.activationText = activationText;
        this.disclaimerInfo = disclaimerInfo;
        this.titleText = titleText;
        this.statusText = statusText;
        this.headlineGroup = headlineGroup;
        this.subtitleText = subtitleText;
        this.dueGroup = dueGroup;
        this.dueText = dueText;
        this.infoText = infoText;
        this.infoIcon = infoIcon;
        this.linkGroup = linkGroup;
        this.linkText = linkText;
        this.externalLink = externalLink;
        this.externalGroup = externalGroup;
        this.externalText = externalText;
        this.sectionGroup = sectionGroup;
        this.sectionText = sectionText;
        this.noteGroup = noteGroup;
        this.noteText = noteText;
        this.helpButton = helpButton;
        this.contractText = contractText;
        this.detailsText = detailsText;
        this.contractDetailsToolbar = contractDetailsToolbar;
        this.helpText = helpText;
        this.linkSpan = linkSpan;
        this.toggleA = toggleA;
        this.toggleB = toggleB;
        this.clickable = clickable;
        this.toggleC = toggleC;
    }

    @NonNull
    public static ContractDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must add the root view
        // itself.
        return DataBindingUtil.inflate(inflater, R.layout.contract_details, null, false);
    }

    /**
     * Implemented by the concrete binding, which is where the view model reaches the views.
     */
    public abstract void setViewModel(@Nullable ContractDetailsViewModel viewModel);

    @Nullable
    public ContractDetailsViewModel getViewModel() {
        // Returns the field as it is, so null before any view model has been stored.
        return viewModel;
    }
}
