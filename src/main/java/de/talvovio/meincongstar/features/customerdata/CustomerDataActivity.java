/*
 * Screen that lists the customer's name, address, land line, mobile number and email, filled by
 * CustomerDataPresenter once it is attached in onCreate. Each field hides both its title and its
 * value when there is nothing to show. An edit menu item opens ChangeContactDataActivity for a
 * result. When the presenter reports the contact data as locked, the item is greyed instead and
 * tapping it shows an error toast. A successful edit shows a success toast on return.
 */
package de.talvovio.meincongstar.features.customerdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.changecontactdata.ChangeContactDataActivity;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.shared.database.Customer;
import de.talvovio.meincongstar.shared.database.Phone;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.util.TalvovioToast;
import de.talvovio.meincongstar.shared.util.CustomerUtility;

import javax.inject.Inject;

public class CustomerDataActivity
    extends BaseActivity
    implements CustomerDataView {

  @Inject
  CustomerDataPresenter presenter;

  @Inject
  TalvovioToast toast;

  @BindView(R.id.my_data_customer_toolbar)
  Toolbar toolbar;
  @BindView(R.id.my_data_customer_container)
  LinearLayout mainContainer;

  @BindView(R.id.tv_my_data_customer_address_title)
  TextView tvAddressTitle;
  @BindView(R.id.tv_my_data_customer_address_value)
  TextView tvAddress;
  @BindView(R.id.tv_my_data_customer_land_line_title)
  TextView tvLandLineTitle;
  @BindView(R.id.tv_my_data_customer_land_line_value)
  TextView tvLandLine;
  @BindView(R.id.tv_my_data_customer_mobile_number_title)
  TextView tvMobileNumberTitle;
  @BindView(R.id.tv_my_data_customer_mobile_number_value)
  TextView tvMobileNumber;

  @BindView(R.id.tv_my_data_customer_email_title)
  TextView tvEmailTitle;
  @BindView(R.id.tv_my_data_customer_email_value)
  TextView tvEmail;

  @BindView(R.id.tv_my_data_customer_name_title)
  TextView tvNameTitle;
  @BindView(R.id.tv_my_data_customer_name_value)
  TextView tvName;

  /**
   * Starts locked, so editing is blocked and greyed until the presenter reports the customer's
   * actual lock state.
   */
  private volatile boolean contactDataLocked = true;

  /**
   * Null parts are skipped, not printed. Street, house number, zip and city give "Street 5\n12345
   * City". With only zip "12345" the result is "\n12345 ", which is not empty, so the address row
   * still shows. All null gives "" and the row is hidden.
   */
  private String formatAddress(String streetName, String houseNumber, String zipCode,
      String cityName) {
    StringBuilder address = new StringBuilder();
    if (streetName != null) {
      address.append(streetName);
      address.append(' ');
    }

    if (houseNumber != null) {
      address.append(houseNumber);
    }

    if (zipCode != null) {
      address.append('\n');
      address.append(zipCode);
      address.append(' ');
    }

    if (cityName != null) {
      address.append(cityName);
    }

    return address.toString();
  }

  @Override
  public void showLandLine(Phone landLine) {
    // A null phone hides both title and value. Otherwise the area code and line number fill the
    // formatted_phone string.
    if (landLine == null) {
      tvLandLineTitle.setVisibility(View.GONE);
      tvLandLine.setVisibility(View.GONE);
    } else {
      tvLandLineTitle.setVisibility(View.VISIBLE);
      tvLandLine.setVisibility(View.VISIBLE);
      tvLandLine.setText(
          getString(R.string.formatted_phone, landLine.getAreaCode(), landLine.getLineNumber()));
    }
  }

  @Override
  public void showName(Customer customer) {
    String name = CustomerUtility.getFormattedName(this, customer);

    // A null or empty formatted name hides the name row.
    if (TextUtils.isEmpty(name)) {
      tvNameTitle.setVisibility(View.GONE);
      tvName.setVisibility(View.GONE);
    } else {
      tvNameTitle.setVisibility(View.VISIBLE);
      tvName.setVisibility(View.VISIBLE);
      tvName.setText(name);
    }
  }

  @Override
  public void showMobileNumber(Phone mobileNumber) {
    if (mobileNumber == null) {
      tvMobileNumberTitle.setVisibility(View.GONE);
      tvMobileNumber.setVisibility(View.GONE);
    } else {
      tvMobileNumberTitle.setVisibility(View.VISIBLE);
      tvMobileNumber.setVisibility(View.VISIBLE);
      tvMobileNumber.setText(
          getString(R.string.formatted_phone, mobileNumber.getAreaCode(), mobileNumber.getLineNumber()));
    }
  }

  @Override
  public void setContactDataLocked(boolean locked) {
    contactDataLocked = locked;
    // Rebuilds the menu so the edit item matches the new lock state.
    invalidateOptionsMenu();
  }

  @Override
  public void showEmail(String email) {
    if (TextUtils.isEmpty(email)) {
      tvEmailTitle.setVisibility(View.GONE);
      tvEmail.setVisibility(View.GONE);
    } else {
      tvEmailTitle.setVisibility(View.VISIBLE);
      tvEmail.setVisibility(View.VISIBLE);
      tvEmail.setText(email);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 2 is the request code used to start ChangeContactDataActivity
    if (requestCode == 2) {
      // Only RESULT_OK from the edit screen produces the success toast; a cancelled or other
      // result shows nothing.
      if (resultCode == RESULT_OK) {
        toast.showSuccess(
            this,
            getString(R.string.change_contact_data_success),
            Toast.LENGTH_LONG);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be inflated and bound before the presenter attaches, because its callbacks
    // write to these views.
    inflateIntoContent(R.layout.my_data_customer_data);
    ButterKnife.bind(this);

    presenter.attachView(this);

    initToolbar(toolbar);
  }

  @Override
  protected void onDestroy() {
    // Pairs with attachView in onCreate, so the presenter is released before the activity is
    // destroyed.
    presenter.detach();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;

      case R.id.action_edit_contact_data:
        trackEvent(TrackedEvents.tapEditUserDataDetails);
        // The tap is tracked whether or not editing is allowed. Request code 2 is matched again in
        // onActivityResult.
        if (contactDataLocked) {
          toast.showError(this, getString(R.string.change_contact_data_not_allowed),
              Toast.LENGTH_LONG);
        } else {
          Intent intent = new Intent(this, ChangeContactDataActivity.class);
          startActivityForResult(intent, 2);
        }
        break;
    }

    // Every item, handled or not, is reported as consumed.
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // The menu is cleared and re-inflated on each prepare. This way, invalidateOptionsMenu from
    // setContactDataLocked rebuilds it in the current lock state instead of adding duplicate
    // items.
    menu.clear();

    getMenuInflater().inflate(R.menu.contact_data, menu);

    MenuItem item = menu.findItem(R.id.action_edit_contact_data);

    // The item shows its word (a phone's toolbar hides the word of an item with an icon), grey while locked
    if (contactDataLocked) {
      SpannableString title = new SpannableString(item.getTitle());
      // The colour span covers the whole title, from index 0 to its length.
      title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.option_status_inactive)), 0, title.length(), 0);
      item.setTitle(title);
    }

    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void showAddress(Customer customer) {
    // The customer must not be null here, because its getters are called directly. The address row
    // is hidden only when every part is null.
    String address = formatAddress(customer.getStreet(), customer.getHouseNumber(), customer.getZip(), customer.getCity());

    if (TextUtils.isEmpty(address)) {
      tvAddressTitle.setVisibility(View.GONE);
      tvAddress.setVisibility(View.GONE);
    } else {
      tvAddressTitle.setVisibility(View.VISIBLE);
      tvAddress.setVisibility(View.VISIBLE);
      tvAddress.setText(address);
    }
  }
}
