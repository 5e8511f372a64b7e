/*
 * Looks up the two required price text views of a ConfirmOrderPriceContainerImpl and assigns them
 * to its fields. unbind clears them and may run only once.
 */
package de.talvovio.meincongstar.features.options.checkout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;

@SuppressWarnings("ALL")
public class ConfirmOrderPriceContainerImpl_ViewBinding implements Unbinder {
  private ConfirmOrderPriceContainerImpl target;

  @UiThread
  public ConfirmOrderPriceContainerImpl_ViewBinding(ConfirmOrderPriceContainerImpl target, View source) {
    this.target = target;

    // Both lookups are required; a missing id or a wrong view type fails the binding.
    target.totalPriceLabel = Utils.findRequiredViewAsType(source, R.id.confirm_order_postpaid_mixer_price_label, "field 'totalPriceLabel'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.confirm_order_postpaid_mixer_price, "field 'totalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderPriceContainerImpl target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalPriceLabel = null;
    target.totalPrice = null;
  }
}
