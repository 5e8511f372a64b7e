/*
 * Connects the order status activity's view fields to the views of its inflated layout, and
 * disconnects them again. The constructor looks up each id under the source view and casts the
 * view to the field's type. Utils.findRequiredViewAsType throws when an id is missing or has
 * another type, and puts the quoted field name in the message. unbind sets every bound field back
 * to null, so any view access through the activity must happen before unbinding.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.ui.customviews.CircleIndicator;

public class ChangeTariffOrderStatusActivity_ViewBinding implements Unbinder {
  private ChangeTariffOrderStatusActivity target;

  @UiThread
  public ChangeTariffOrderStatusActivity_ViewBinding(
      ChangeTariffOrderStatusActivity target, View source) {
    this.target = target;

    target.toolbar =
        Utils.findRequiredViewAsType(
            source, R.id.change_tariff_order_status_toolbar, "field 'toolbar'", Toolbar.class);
    target.parent =
        Utils.findRequiredViewAsType(
            source, R.id.change_tariff_order_status, "field 'parent'", ConstraintLayout.class);
    target.headline =
        Utils.findRequiredViewAsType(
            source, R.id.change_tariff_order_status_headline, "field 'headline'", TextView.class);
    target.description =
        Utils.findRequiredViewAsType(
            source,
            R.id.change_tariff_order_status_description,
            "field 'description'",
            TextView.class);
    target.viewPager =
        Utils.findRequiredViewAsType(
            source,
            R.id.change_tariff_order_status_view_pager,
            "field 'viewPager'",
            WrapContentViewPager.class);
    target.circleIndicator =
        Utils.findRequiredViewAsType(
            source,
            R.id.change_tariff_order_status_circle_indicator,
            "field 'circleIndicator'",
            CircleIndicator.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChangeTariffOrderStatusActivity target = this.target;
    // Clearing target first marks this binding as used, so any further unbind call fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.parent = null;
    target.headline = null;
    target.description = null;
    target.viewPager = null;
    target.circleIndicator = null;
  }
}
