/*
 * Gives one PIN/PUK row typed access to its root ConstraintLayout, a row title, the PIN and PUK
 * values with their captions, and a Barrier. It also keeps the PinPuk the row shows. setPinPuk is
 * abstract, so a subclass stores the PinPuk and triggers the rebind that writes it into the views.
 * getPinPuk returns what was stored.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.talvovio.meincongstar.features.pinpuks.mars.PinPuk;

/**
 * Holds the views of one PIN/PUK row: a title, the PIN and PUK values and their captions; the
 * subclass does the binding.
 */
public abstract class ListItemPinpukBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout mboundView0;
  @NonNull
  public final TextView pinpukItemPinTitle;
  @NonNull
  public final TextView pinpukItemPin;
  @NonNull
  public final TextView pinpukItemPukTitle;
  @NonNull
  public final TextView pinpukItemPuk;
  @NonNull
  public final TextView pinpukItemTitle;
  /**
   * A ConstraintLayout Barrier is a helper that other views constrain against. It draws no content
   * of its own.
   */
  @NonNull
  public final Barrier pinpukTitleBarrier;

  /**
   * Set through setPinPuk; read on each binding pass.
   */
  @Bindable
  protected PinPuk mPinPuk;

  /**
   * All seven views are stored in the order given, so a caller must pass them in that order. The
   * local field count goes straight to ViewDataBinding.
   */
  protected ListItemPinpukBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mboundView0, TextView pinpukItemPinTitle, TextView pinpukItemPin,
      TextView pinpukItemPukTitle, TextView pinpukItemPuk, TextView pinpukItemTitle,
      Barrier pinpukTitleBarrier) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mboundView0 = mboundView0;
    this.pinpukItemPinTitle = pinpukItemPinTitle;
    this.pinpukItemPin = pinpukItemPin;
    this.pinpukItemPukTitle = pinpukItemPukTitle;
    this.pinpukItemPuk = pinpukItemPuk;
    this.pinpukItemTitle = pinpukItemTitle;
    this.pinpukTitleBarrier = pinpukTitleBarrier;
  }

  public abstract void setPinPuk(@Nullable PinPuk pinPuk);

  /**
   * Null before setPinPuk has stored a value, or after it was called with null.
   */
  @Nullable
  public PinPuk getPinPuk() {
    return mPinPuk;
  }
}
