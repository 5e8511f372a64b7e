/*
 * Abstract binding base for one address check list row. It exposes the root layout and the title,
 * icon and subtitle views, and holds the AddressProposal variable that a subclass binds through
 * setAddressProposal.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.addresscheck.mars.AddressProposal;

public abstract class ListItemAddresscheckBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  @Bindable
  protected AddressProposal mAddressProposal;

  /**
   * All four received views become public fields in the same order. _localFieldCount is passed on
   * unchanged to the base class.
   */
  protected ListItemAddresscheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView titleView, ImageView iconView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
  }

  public abstract void setAddressProposal(@Nullable AddressProposal addressProposal);
}
