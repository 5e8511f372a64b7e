/*
 * Declares the binding contract for the pinpuks layout. The constructor receives the inflated
 * views and keeps the list and the toolbar as public fields. Subclasses implement setViewModel to
 * attach a PinPuksViewModel.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.talvovio.meincongstar.features.pinpuks.PinPuksViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

public abstract class PinpuksBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView pinpuksList;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    protected PinPuksViewModel viewModel;

    protected PinpuksBinding(Object bindingComponent, View root, int localFieldCount, InfoTextView pinpuksInfoText
            , TextView pinpuksOpener, ConstraintLayout pinpuksPinpuksContainer, RecyclerView pinpuksList
            , Toolbar pinpuksToolbar) {
        // localFieldCount is the number of observable slots the subclass uses.
        super(bindingComponent, root, localFieldCount);
        this.pinpuksList = pinpuksList;
        this.toolbar = pinpuksToolbar;
    }

    public abstract void setViewModel(@Nullable PinPuksViewModel viewModel);
}
