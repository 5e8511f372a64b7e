/*
 * Gives one bill row typed access to its price and title text views and its root layout, and keeps
 * the BillListItem it shows. A subclass supplies setItem, which stores the item and asks for a
 * rebind.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.bills.BillListItem;

/**
 * Holds the views of one bill row; the subclass does the binding.
 */
public abstract class ListItemBillsBinding extends ViewDataBinding {

  @NonNull
  public final TextView priceView;
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final TextView titleView;

  /**
   * Set through setItem; read on each binding pass.
   */
  @Bindable
  protected BillListItem item;

  /**
   * Stores the three views exactly as passed. _localFieldCount goes to ViewDataBinding as the
   * number of observable fields the subclass may watch.
   */
  protected ListItemBillsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView priceView, LinearLayout rootLayout, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceView = priceView;
    this.rootLayout = rootLayout;
    this.titleView = titleView;
  }

  public abstract void setItem(@Nullable BillListItem item);

  /**
   * Returns whatever was last stored: null before any setItem call, or after setItem(null).
   */
  @Nullable
  public BillListItem getItem() {
    return item;
  }
}
