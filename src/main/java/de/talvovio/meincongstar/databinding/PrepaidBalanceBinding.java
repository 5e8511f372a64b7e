/*
 * Declares the binding contract for the prepaid balance layout. The constructor receives eleven
 * inflated views and keeps seven of them as public fields: the balance container, the content
 * layout, the title, balance and subtitle text views, the refresh button and the loading
 * indicator. Subclasses implement setViewModel to attach a PrepaidBalanceViewModel.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.prepaidbalance.PrepaidBalanceViewModel;

public abstract class PrepaidBalanceBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout balanceContainer;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView balanceView;
    @NonNull
    public final Button refreshButton;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ProgressBar loadingIndicator;
    @Bindable
    protected PrepaidBalanceViewModel viewModel;

    protected PrepaidBalanceBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout balanceContainer, TextView balanceTitle, TextView balanceUnit
            , TextView titleView, RelativeLayout contentLayout, TextView balanceLabel
            , TextView balanceView, TextView balanceSubtitle, Button refreshButton
            , TextView subtitleView, ProgressBar loadingIndicator) {
        // localFieldCount sets how many observable slots a subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.balanceContainer = balanceContainer;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.balanceView = balanceView;
        this.refreshButton = refreshButton;
        this.subtitleView = subtitleView;
        this.loadingIndicator = loadingIndicator;
    }

    public abstract void setViewModel(@Nullable PrepaidBalanceViewModel viewModel);
}
