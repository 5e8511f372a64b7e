/*
 * Abstract binding of the done button under the order status. It holds the button and the bound
 * ProductChangeOrderStatusViewModelOld, and leaves storing the view model and rebinding to the
 * subclass that implements setViewModel.
 */
package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.productchange.orderstatus.ProductChangeOrderStatusViewModelOld;

/**
 * Binding of the product_change_order_status_done_button layout: the done button under the order
 * status. ProductChangeOrderStatusBindingImpl binds it (tag "layout/product_change_order_status_done_button_0").
 */
public abstract class ProductChangeOrderStatusDoneButtonBinding extends ViewDataBinding {

  @NonNull
  public final Button button;

  @Bindable
  protected ProductChangeOrderStatusViewModelOld viewModel;

  protected ProductChangeOrderStatusDoneButtonBinding(DataBindingComponent bindingComponent, View root, Button button) {
    // Zero observed fields: the binding watches no observables of its own.
    super(bindingComponent, root, 0);
    this.button = button;
  }

  @NonNull
  public static ProductChangeOrderStatusDoneButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This is the only inflate overload; pass null and false for a button that is not attached.
    return DataBindingUtil.inflate(inflater, R.layout.product_change_order_status_done_button, parent, attachToParent);
  }

  public abstract void setViewModel(@Nullable ProductChangeOrderStatusViewModelOld viewModel);

  @Nullable
  public ProductChangeOrderStatusViewModelOld getViewModel() {
    return viewModel;
  }
}
