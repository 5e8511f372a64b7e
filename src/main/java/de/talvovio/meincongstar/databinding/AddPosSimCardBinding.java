/*
 * Declares the add-POS-SIM screen's binding. It exposes the confirm, external-link, headline and
 * description views, plus a bindable view model whose setter subclasses supply.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.activatesim.AddPosSimCardViewModel;

public abstract class AddPosSimCardBinding extends ViewDataBinding {
    /* Fields */
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView headlineText;
    @NonNull
    public final Button externalLinkButton;

    @Bindable
    protected AddPosSimCardViewModel viewModel;

    /* Constructor */
    protected AddPosSimCardBinding(Object _bindingComponent, View root, int index, Button addPosSimConfirmButton,
                                   TextView descriptionText, TextView headlineText, Button address2, ScrollView addPosSimScrollView, Toolbar addPosSimToolbar) {
        // The scroll view and toolbar arguments are accepted but not stored, and address2 becomes
        // externalLinkButton.
        super(_bindingComponent, root, index);
        this.confirmButton = addPosSimConfirmButton;
        this.descriptionText = descriptionText;
        this.headlineText = headlineText;
        this.externalLinkButton = address2;
    }

    /* ViewModel setter */
    public abstract void setViewModel(@Nullable AddPosSimCardViewModel viewModel);
}
