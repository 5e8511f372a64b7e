/*
 * Abstract binding base for the data pass checkout screen. It exposes the bullet list, checkout
 * button, price, price-with-tax, tax and title views and the hint container. It also holds the
 * view model variable that DatapassCheckoutBindingImpl binds into those views.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.talvovio.meincongstar.features.bookdatapasses.DataPassCheckoutViewModel;

public abstract class DatapassCheckoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bulletList;

  @NonNull
  public final Button checkoutButton;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView priceWithTaxView;

  @NonNull
  public final TextView taxView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout hintContainer;

  @Bindable
  protected DataPassCheckoutViewModel viewModel;

  /**
   * The priceTextView argument is stored as priceView. The hintContainer argument is the view the
   * subclass takes from slot 0, the layout root.
   */
  protected DatapassCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView contractsScrollview, RecyclerView bulletList, Button checkoutButton,
      TextView priceTextView, TextView datapassCheckoutHint, TextView priceWithTaxView,
      TextView taxView, TextView titleView, Toolbar toolbar, LinearLayout hintContainer,
      TextView priceTax, TextView priceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bulletList = bulletList;
    this.checkoutButton = checkoutButton;
    this.priceView = priceTextView;
    this.priceWithTaxView = priceWithTaxView;
    this.taxView = taxView;
    this.titleView = titleView;
    this.hintContainer = hintContainer;
  }

  public abstract void setViewModel(@Nullable DataPassCheckoutViewModel viewModel);
}
