/*
 * Declares the views of one item row: an icon, a headline and a subtitle. The headline, subline,
 * click listener and icon-visibility values live here as bindable fields that subclasses turn into
 * view state; only headline, subline and click listener have abstract setters on this type.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class MyDataItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView headlineView;
    /**
     * These fields are written by the setters and read at the start of each binding pass.
     */
    @Bindable
    protected String mSubline;
    @Bindable
    protected android.view.View.OnClickListener mClickListener;
    @Bindable
    protected String mHeadline;
    @Bindable
    protected Boolean mIconVisible;
    /**
     * The three views come from the subclass, which pulls them out of its bindings array.
     */
    protected MyDataItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView
        , TextView subtitleView
        , TextView headlineView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.headlineView = headlineView;
    }
    public abstract void setSubline(@Nullable String subline);
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
    public abstract void setHeadline(@Nullable String headline);
}
