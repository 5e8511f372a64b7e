/*
 * Declares the views of the navigation drawer header and holds its NavigationDrawerViewModel. A
 * subclass fills in setViewModel, and the getter returns whatever was last stored.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.main.NavigationDrawerViewModel;

public abstract class NavigationDrawerHeaderBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView headlineView;
    @NonNull
    public final TextView subtitleView;
    @Bindable
    protected NavigationDrawerViewModel mViewModel;
    /**
     * The logo view is accepted as a parameter but is not kept as a field.
     */
    protected NavigationDrawerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rootLayout
        , ImageView logoView
        , TextView headlineView
        , TextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.headlineView = headlineView;
        this.subtitleView = subtitleView;
    }
    public abstract void setViewModel(@Nullable NavigationDrawerViewModel viewModel);
    @Nullable
    public NavigationDrawerViewModel getViewModel() {
        // Returns null until a view model has been set.
        return mViewModel;
    }
}
