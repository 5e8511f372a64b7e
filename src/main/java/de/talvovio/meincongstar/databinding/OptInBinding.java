/*
 * Declares the views of the opt-in screen, namely a submit button, scroll view, title, image,
 * description and toolbar, together with its OptInViewModel. A subclass implements setViewModel
 * and turns the view model into view state.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.helpandservice.privacy.OptInViewModel;

public abstract class OptInBinding extends ViewDataBinding {
    @NonNull
    public final Button submitButton;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Stays null until setViewModel has been called.
     */
    @Bindable
    protected OptInViewModel mViewModel;
    /**
     * The two section views are accepted but not stored; the other six become public fields.
     */
    protected OptInBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button submitButton
        , NestedScrollView scrollView
        , TextView titleView
        , ImageView imageView
        , View sectionA1
        , View sectionA2
        , TextView descriptionView
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.scrollView = scrollView;
        this.titleView = titleView;
        this.imageView = imageView;
        this.descriptionView = descriptionView;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable OptInViewModel viewModel);
}
