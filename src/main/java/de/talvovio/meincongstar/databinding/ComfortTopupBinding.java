/*
 * Declares the base binding for the comfort top-up screen. It keeps only the top-up button as a
 * public field and a bindable ComfortTopUpActivity, which the subclass sets through setActivity.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;

import de.talvovio.meincongstar.features.topup.ComfortTopUpActivity;
import de.talvovio.meincongstar.shared.ui.customviews.CheckMarkListView;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

public abstract class ComfortTopupBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final Button topupButton;

  /**
   * The subclass's click handler reads this field when the click happens, not when the views are
   * bound.
   */
  @Bindable
  protected ComfortTopUpActivity activity;

  protected ComfortTopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckMarkListView comfortTopupChecklist, TextView comfortTopupMainDescription,
      Button topupButton, LinearLayout comfortTopupPayserviceImages,
      TextView comfortTopupTitlePaymentMethods, Toolbar comfortTopupToolbar,
      InfoTextView myContractLastTerminationPeriodDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topupButton = topupButton;
  }

  public abstract void setActivity(@Nullable ComfortTopUpActivity activity);
}
