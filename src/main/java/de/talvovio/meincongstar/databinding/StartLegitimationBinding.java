/*
 * Declares the typed view references and bindable variables for the start-legitimation screen and
 * leaves the setters to a concrete subclass. The subclass finds the views and passes them to the
 * constructor in a fixed order. It stores the activity and view model through setActivity and
 * setViewModel, so its click callbacks and bindings can read them.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.activatesim.startlegitimation.StartLegitimationActivity;
import de.talvovio.meincongstar.features.activatesim.startlegitimation.StartLegitimationViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

public abstract class StartLegitimationBinding extends ViewDataBinding {

    @NonNull
    public final Button nextButton;

    @NonNull
    public final ConstraintLayout buttonLayout;

    @NonNull
    public final Button helpButton;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView orderNumberView;

    @NonNull
    public final TextView workflowNumberView;

    @NonNull
    public final InfoTextView infoTextView;

    @NonNull
    public final TextView headlineView;

    @NonNull
    public final Button cancelButton;

    /**
     * The subclass reads this only in a click callback. It stays null until setActivity runs.
     */
    @Bindable
    protected StartLegitimationActivity activity;

    /**
     * Source of the headline, order number and boolean flags that the subclass copies into views.
     * It stays null until setViewModel runs.
     */
    @Bindable
    protected StartLegitimationViewModel viewModel;

    /**
     * Each public field is assigned once from the argument of the same name. Several arguments
     * share the types TextView and Button, so the subclass must pass them in exactly this order or
     * the wrong view lands in a field.
     */
    protected StartLegitimationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button nextButton
        , ConstraintLayout buttonLayout
        , TextView descriptionView
        , Button helpButton
        , TextView headlineTitleView
        , TextView infoTextLabelView
        , RelativeLayout contentLayout
        , TextView orderNumberView
        , InfoTextView infoTextView
        , TextView workflowNumberView
        , TextView orderNumberTitleView
        , ScrollView scrollView
        , Toolbar startLegitimationToolbar
        , TextView headlineView
        , Button cancelButton
        , TextView workflowNumberTitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nextButton = nextButton;
        this.buttonLayout = buttonLayout;
        this.helpButton = helpButton;
        this.contentLayout = contentLayout;
        this.orderNumberView = orderNumberView;
        this.infoTextView = infoTextView;
        this.workflowNumberView = workflowNumberView;
        this.headlineView = headlineView;
        this.cancelButton = cancelButton;
    }

    public abstract void setActivity(@Nullable StartLegitimationActivity activity);

    public abstract void setViewModel(@Nullable StartLegitimationViewModel viewModel);
}
