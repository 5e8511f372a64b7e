/*
 * Declares the views and the bindable ContractItemViewModel for a contract list row. The concrete
 * subclass supplies setViewModel, and the static inflate methods create a binding from layout
 * list_item_contract.
 */
package de.talvovio.meincongstar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.contracts.ContractItemViewModel;

public abstract class ListItemContractBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final RelativeLayout rootLayout;

  @Bindable
  protected ContractItemViewModel viewModel;

  /**
   * iconContainer is accepted but not stored, so only six views are reachable through this class.
   */
  protected ListItemContractBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, LinearLayout iconContainer, TextView subtitleView, ImageView iconView,
      TextView priceView, TextView statusView, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
    this.priceView = priceView;
    this.statusView = statusView;
    this.rootLayout = rootLayout;
  }

  /**
   * The concrete implementation stores the model, sets its dirty bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable ContractItemViewModel viewModel);

  @Nullable
  public ContractItemViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ListItemContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default DataBindingComponent held by
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only when the inflated layout belongs to this binding type.
    return ((ListItemContractBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_contract, root, attachToRoot, component));
  }
}
