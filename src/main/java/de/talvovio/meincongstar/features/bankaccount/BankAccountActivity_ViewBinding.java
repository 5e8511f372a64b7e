/*
 * Connects a BankAccountActivity to its layout. The constructor looks up each annotated view by
 * id, casts it, stores it on the activity's fields and wires the no-account button to
 * onNoAccountButtonClick. unbind reverses this by clearing those fields and the click listener,
 * and it may run only once per binding.
 */
package de.talvovio.meincongstar.features.bankaccount;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;

public class BankAccountActivity_ViewBinding implements Unbinder {
  private BankAccountActivity target;

  /**
   * Kept separately so that unbind can still remove the click listener after the activity's field
   * has been cleared.
   */
  private View noAccountButtonView;

  @UiThread
  public BankAccountActivity_ViewBinding(final BankAccountActivity target, View source) {
    this.target = target;

    // Each lookup fails, quoting the description, if the id is missing or the view has another
    // type, so a layout mismatch breaks at bind time rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.bank_account_toolbar, "field 'toolbar'", Toolbar.class);
    target.bankAccountHolderTitle = Utils.findRequiredViewAsType(source, R.id.bank_account_holder_title, "field 'bankAccountHolderTitle'", TextView.class);
    target.bankAccountHolder = Utils.findRequiredViewAsType(source, R.id.bank_account_holder_value, "field 'bankAccountHolder'", TextView.class);
    target.ibanTitle = Utils.findRequiredViewAsType(source, R.id.bank_account_iban_title, "field 'ibanTitle'", TextView.class);
    target.iban = Utils.findRequiredViewAsType(source, R.id.bank_account_iban_value, "field 'iban'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.bank_account_info_text, "field 'infoText'", TextView.class);
    target.mandateIdTitle = Utils.findRequiredViewAsType(source, R.id.bank_account_mandate_id_title, "field 'mandateIdTitle'", TextView.class);
    target.mandateId = Utils.findRequiredViewAsType(source, R.id.bank_account_mandate_id_value, "field 'mandateId'", TextView.class);
    target.attentionView = Utils.findRequiredViewAsType(source, R.id.bank_account_change_lock_container, "field 'attentionView'", InfoTextView.class);
    target.pendingContainer = Utils.findRequiredViewAsType(source, R.id.bank_account_pending_container, "field 'pendingContainer'", LinearLayout.class);
    target.dataContainer = Utils.findRequiredViewAsType(source, R.id.bank_account_data_container, "field 'dataContainer'", LinearLayout.class);
    target.noAccountContainer = Utils.findRequiredViewAsType(source, R.id.bank_account_no_account_container, "field 'noAccountContainer'", LinearLayout.class);
    // The button is found once as a plain View, so the same view serves both the field cast and
    // the listener.
    View view = Utils.findRequiredView(source, R.id.bank_account_no_account_button, "field 'noAccountButton' and method 'onNoAccountButtonClick'");
    target.noAccountButton = Utils.castView(view, R.id.bank_account_no_account_button, "field 'noAccountButton'", Button.class);
    noAccountButtonView = view;
    // The debouncing listener drops clicks that follow too closely, so a rapid double tap does not
    // open the change screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNoAccountButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankAccountActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bankAccountHolderTitle = null;
    target.bankAccountHolder = null;
    target.ibanTitle = null;
    target.iban = null;
    target.infoText = null;
    target.mandateIdTitle = null;
    target.mandateId = null;
    target.attentionView = null;
    target.pendingContainer = null;
    target.dataContainer = null;
    target.noAccountContainer = null;
    target.noAccountButton = null;

    // Removing the listener drops the button's reference back to the activity.
    noAccountButtonView.setOnClickListener(null);
    noAccountButtonView = null;
  }
}
