/*
 * Connects the activity's annotated fields and click handlers to views in the inflated layout,
 * then disconnects them again. The constructor looks up each required view by id, failing with the
 * quoted field or method name if a view is missing or of the wrong type. It also attaches
 * debouncing click listeners that call toggleSepaDetail, onForeignIbanClicked and toggleCheckbox.
 * unbind may run only once: it nulls the activity's fields and removes the three listeners.
 */
package de.talvovio.meincongstar.features.changebankaccount;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.topup.addbankaccount.BankAccountDetailInformation;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;
import de.talvovio.meincongstar.shared.ui.customviews.MoreDetailButton;
import de.talvovio.meincongstar.shared.ui.customviews.UrlItemView;

public class ChangeBankAccountActivity_ViewBinding implements Unbinder {
  private ChangeBankAccountActivity target;

  /**
   * Views that received click listeners are kept here so unbind can remove those listeners.
   */
  private View sepaMoreDetailsView;

  private View sepaContainerView;

  private View foreignIbanView;

  @UiThread
  public ChangeBankAccountActivity_ViewBinding(final ChangeBankAccountActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.change_bank_account_toolbar, "field 'toolbar'", Toolbar.class);
    target.accountHolder = Utils.findRequiredViewAsType(source, R.id.change_bank_account_holder_name, "field 'accountHolder'", TextView.class);
    // A single lookup serves both the field and its click handler, so the failure text names both.
    view = Utils.findRequiredView(source, R.id.change_bank_account_sepa_more_details, "field 'moreDetailSepa' and method 'toggleSepaDetail'");
    target.moreDetailSepa = Utils.castView(view, R.id.change_bank_account_sepa_more_details, "field 'moreDetailSepa'", MoreDetailButton.class);
    sepaMoreDetailsView = view;
    // The debouncing listener ignores a click that arrives before an earlier click has been
    // processed, so a fast double tap toggles only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleSepaDetail();
      }
    });
    target.sepaDetail = Utils.findRequiredViewAsType(source, R.id.change_bank_account_sepa_detail_container, "field 'sepaDetail'", BankAccountDetailInformation.class);
    target.nameInfo = Utils.findRequiredViewAsType(source, R.id.change_bank_account_name_info_view, "field 'nameInfo'", InfoTextView.class);
    target.etIban = Utils.findRequiredViewAsType(source, R.id.change_bank_account_iban_value, "field 'etIban'", EditText.class);
    target.cbAcceptSepa = Utils.findRequiredViewAsType(source, R.id.change_bank_account_terms_accept_sepa, "field 'cbAcceptSepa'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.change_bank_account_foreign_iban, "field 'uivForeignIban' and method 'onForeignIbanClicked'");
    target.uivForeignIban = Utils.castView(view, R.id.change_bank_account_foreign_iban, "field 'uivForeignIban'", UrlItemView.class);
    foreignIbanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForeignIbanClicked();
      }
    });
    // The SEPA container has no field in the activity, only a click handler, so the view is kept
    // here alone.
    view = Utils.findRequiredView(source, R.id.change_bank_account_sepa_container, "method 'toggleCheckbox'");
    sepaContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleCheckbox(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeBankAccountActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.accountHolder = null;
    target.moreDetailSepa = null;
    target.sepaDetail = null;
    target.nameInfo = null;
    target.etIban = null;
    target.cbAcceptSepa = null;
    target.uivForeignIban = null;

    // Removing the listeners drops the references their anonymous classes hold to the activity.
    sepaMoreDetailsView.setOnClickListener(null);
    sepaMoreDetailsView = null;
    foreignIbanView.setOnClickListener(null);
    foreignIbanView = null;
    sepaContainerView.setOnClickListener(null);
    sepaContainerView = null;
  }
}
