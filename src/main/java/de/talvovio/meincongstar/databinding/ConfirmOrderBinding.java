/*
 * Declares the base binding for the order-confirmation screen. Its public fields are the terms and
 * opt-in switches with their labels and containers, the confirm, pay and cancel buttons, the price
 * and discount info views, a divider and the toolbar. It also holds two bindable variables, a
 * ConfirmOrderViewModel and a ConfirmOrderActivity. The subclass implements the two setters, and
 * the getters here return whatever was last stored in the protected fields.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;

import de.talvovio.meincongstar.features.options.checkout.ConfirmOrderPriceContainerImpl;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

public abstract class ConfirmOrderBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Stored by the subclass's setViewModel and returned unchanged by getViewModel; it is null
     * until a model is set.
     */
    @Bindable
    protected de.talvovio.meincongstar.features.options.checkout.ConfirmOrderViewModel mViewModel;
    /**
     * Stored by setActivity and returned unchanged by getActivity; it is null until set.
     */
    @Bindable
    protected de.talvovio.meincongstar.features.options.checkout.ConfirmOrderActivity mActivity;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final SwitchCompat termsSwitch;

  @NonNull
  public final TextView termsLabel;

  @NonNull
  public final RelativeLayout termsContainer;

  @NonNull
  public final InfoTextView priceInfo;

  @NonNull
  public final View divider;

  @NonNull
  public final ConfirmOrderPriceContainerImpl priceContainer;

  @NonNull
  public final InfoTextView discountInfo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button payButton;

  @NonNull
  public final SwitchCompat optinSwitch;

  @NonNull
  public final TextView optinLabel;

  @NonNull
  public final RelativeLayout optinContainer;

  @NonNull
  public final Button cancelButton;

  /**
   * Each view kept as a field is assigned from the parameter of the same name, so the fields point
   * at the views of the inflated layout.
   */
  protected ConfirmOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, SwitchCompat termsSwitch, TextView termsLabel,
      RelativeLayout termsContainer, TextView totalPriceInfo, TextView totalPrice,
      TextView teaserBubbleDescription, Button cancelButton, InfoTextView priceInfo,
      View divider, LinearLayout bubbleContainer, LinearLayout footnotesLayout,
      TextView totalPriceDescription, ConfirmOrderPriceContainerImpl priceContainer,
      InfoTextView discountInfo, Toolbar toolbar, Button payButton, SwitchCompat optinSwitch,
      TextView optinLabel, RelativeLayout optinContainer, TextView vatText, TextView footnoteText) {
    // Hands the binding component, the root view and the number of observed local fields to
    // ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.termsSwitch = termsSwitch;
    this.termsLabel = termsLabel;
    this.termsContainer = termsContainer;
    this.cancelButton = cancelButton;
    this.priceInfo = priceInfo;
    this.divider = divider;
    this.priceContainer = priceContainer;
    this.discountInfo = discountInfo;
    this.toolbar = toolbar;
    this.payButton = payButton;
    this.optinSwitch = optinSwitch;
    this.optinLabel = optinLabel;
    this.optinContainer = optinContainer;
  }

    /**
     * The concrete binding decides which dirty bit and which variable id a new view model sets.
     */
    public abstract void setViewModel(@Nullable de.talvovio.meincongstar.features.options.checkout.ConfirmOrderViewModel viewModel);

    @Nullable
    public de.talvovio.meincongstar.features.options.checkout.ConfirmOrderViewModel getViewModel() {
        // Returns null until setViewModel has stored a model.
        return mViewModel;
    }

    public abstract void setActivity(@Nullable de.talvovio.meincongstar.features.options.checkout.ConfirmOrderActivity activity);

    @Nullable
    public de.talvovio.meincongstar.features.options.checkout.ConfirmOrderActivity getActivity() {
        // Returns null until setActivity has stored an activity.
        return mActivity;
    }
}
