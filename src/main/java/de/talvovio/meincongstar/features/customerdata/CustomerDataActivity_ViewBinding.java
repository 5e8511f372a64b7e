/*
 * ButterKnife binding for CustomerDataActivity. The constructor looks up the toolbar, the
 * container, and each title and value TextView by id, and stores them in the activity's fields.
 * unbind clears them all again. No click listeners are set here; the edit action goes through the
 * activity's menu.
 */
package de.talvovio.meincongstar.features.customerdata;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;

public class CustomerDataActivity_ViewBinding implements Unbinder {
  private CustomerDataActivity target;

  @UiThread
  public CustomerDataActivity_ViewBinding(CustomerDataActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type. The quoted text names the field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_data_customer_toolbar, "field 'toolbar'", Toolbar.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.my_data_customer_container, "field 'mainContainer'", LinearLayout.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_data_customer_name_title, "field 'tvNameTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_my_data_customer_name_value, "field 'tvName'", TextView.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_data_customer_address_title, "field 'tvAddressTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_my_data_customer_address_value, "field 'tvAddress'", TextView.class);
    target.tvLandLineTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_data_customer_land_line_title, "field 'tvLandLineTitle'", TextView.class);
    target.tvLandLine = Utils.findRequiredViewAsType(source, R.id.tv_my_data_customer_land_line_value, "field 'tvLandLine'", TextView.class);
    target.tvMobileNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_data_customer_mobile_number_title, "field 'tvMobileNumberTitle'", TextView.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_my_data_customer_mobile_number_value, "field 'tvMobileNumber'", TextView.class);
    target.tvEmailTitle = Utils.findRequiredViewAsType(source, R.id.tv_my_data_customer_email_title, "field 'tvEmailTitle'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_my_data_customer_email_value, "field 'tvEmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDataActivity target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity keeps no views after
    // unbinding.
    target.toolbar = null;
    target.mainContainer = null;
    target.tvNameTitle = null;
    target.tvName = null;
    target.tvAddressTitle = null;
    target.tvAddress = null;
    target.tvLandLineTitle = null;
    target.tvLandLine = null;
    target.tvMobileNumberTitle = null;
    target.tvMobileNumber = null;
    target.tvEmailTitle = null;
    target.tvEmail = null;
  }
}
