/*
 * Connects each view field of ChangeContactDataActivity to its view under a given root, and clears
 * those fields again on unbind. The constructor looks up every id with
 * Utils.findRequiredViewAsType, whose description string names the field in the error when a view
 * is missing or has the wrong type. As a result, construction either sets all fourteen fields or
 * fails. unbind nulls the same fourteen fields and may be called only once, because a second call
 * finds target already cleared.
 */
package de.talvovio.meincongstar.features.changecontactdata;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.meincongstar.R;

public class ChangeContactDataActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ChangeContactDataActivity target;

  @UiThread
  public ChangeContactDataActivity_ViewBinding(ChangeContactDataActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error text if this lookup fails.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.change_contact_data_scroll_view, "field 'scrollView'", ScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.change_contact_data_toolbar, "field 'toolbar'", Toolbar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.change_contact_data_customer_name, "field 'name'", TextView.class);
    target.street = Utils.findRequiredViewAsType(source, R.id.change_contact_data_street_value, "field 'street'", EditText.class);
    target.houseNumber = Utils.findRequiredViewAsType(source, R.id.change_contact_data_house_num_value, "field 'houseNumber'", EditText.class);
    target.zip = Utils.findRequiredViewAsType(source, R.id.change_contact_data_zip_value, "field 'zip'", EditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.change_contact_data_city_value, "field 'city'", EditText.class);
    target.landLineAreaCode = Utils.findRequiredViewAsType(source, R.id.change_contact_data_land_line_area_code_value, "field 'landLineAreaCode'", EditText.class);
    target.landLineLineNumber = Utils.findRequiredViewAsType(source, R.id.change_contact_data_land_line_line_number_value, "field 'landLineLineNumber'", EditText.class);
    target.mobileAreaCode = Utils.findRequiredViewAsType(source, R.id.change_contact_data_mobile_area_code_value, "field 'mobileAreaCode'", EditText.class);
    target.mobileLineNumber = Utils.findRequiredViewAsType(source, R.id.change_contact_data_mobile_line_number_value, "field 'mobileLineNumber'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.change_contact_data_email_value, "field 'email'", EditText.class);
    target.emailRepetitionTextInputLayout = Utils.findRequiredViewAsType(source, R.id.change_contact_data_email_repetition_title, "field 'emailRepetitionTextInputLayout'", TextInputLayout.class);
    target.emailRepetition = Utils.findRequiredViewAsType(source, R.id.change_contact_data_email_repetition_value, "field 'emailRepetition'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeContactDataActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer holds the activity.
    this.target = null;

    target.scrollView = null;
    target.toolbar = null;
    target.name = null;
    target.street = null;
    target.houseNumber = null;
    target.zip = null;
    target.city = null;
    target.landLineAreaCode = null;
    target.landLineLineNumber = null;
    target.mobileAreaCode = null;
    target.mobileLineNumber = null;
    target.email = null;
    target.emailRepetitionTextInputLayout = null;
    target.emailRepetition = null;
  }
}
