/*
 * Declares the binding base for the top-up start screen. It holds the bindable TopUpViewModel in
 * mModel and exposes the balance, cash-code and start layouts, to which the implementation binds
 * clicks and visibility.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.prepaidbalance.PrepaidBalanceView;
import de.talvovio.meincongstar.features.topup.TopUpViewModel;

public abstract class TopupBinding extends ViewDataBinding {
  @Bindable
  protected TopUpViewModel mModel;

  protected TopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout balanceLayout, TextView comfortTopupStartDescription,
      TextView comfortTopupStartTitle, LinearLayout hasCashCode, TextView topUpCashCodeTitle,
      PrepaidBalanceView topUpPrepaidBalance, Toolbar topupToolbar, LinearLayout startLayout) {
    // Of the views passed in, only the three layouts are stored; the local field count goes to the
    // superclass for tracking observed values.
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceLayout = balanceLayout;
    this.cashCodeLayout = hasCashCode;
    this.startLayout = startLayout;
  }

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final LinearLayout cashCodeLayout;

  @NonNull
  public final LinearLayout startLayout;

  public abstract void setModel(@Nullable TopUpViewModel model);

}
