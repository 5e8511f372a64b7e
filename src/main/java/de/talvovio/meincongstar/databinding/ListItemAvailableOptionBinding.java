/*
 * Declares the views and the bindable AvailableOptionItemViewModel for an available-option list
 * row. The concrete subclass supplies setViewModel, and the static inflate methods create a
 * binding from layout list_item_available_option.
 */
package de.talvovio.meincongstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.options.classic.AvailableOptionItemViewModel;

public abstract class ListItemAvailableOptionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView badgeView;

  @NonNull
  public final LinearLayout rootLayout;

  @Bindable
  protected AvailableOptionItemViewModel viewModel;

  /**
   * The divider view is accepted here but not kept in a field, so only five views are reachable
   * through this class.
   */
  protected ListItemAvailableOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView titleView, TextView descriptionView, TextView badgeView,
      View divider, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    this.badgeView = badgeView;
    this.rootLayout = rootLayout;
  }

  /**
   * The concrete implementation stores the model, sets its dirty bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable AvailableOptionItemViewModel viewModel);

  @Nullable
  public AvailableOptionItemViewModel getViewModel() {
    return viewModel;
  }


  @NonNull
  public static ListItemAvailableOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default DataBindingComponent held by
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemAvailableOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding attached to it; the cast holds
    // only when that layout belongs to this binding type.
    return ((ListItemAvailableOptionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_available_option, root, attachToRoot, component));
  }
}
