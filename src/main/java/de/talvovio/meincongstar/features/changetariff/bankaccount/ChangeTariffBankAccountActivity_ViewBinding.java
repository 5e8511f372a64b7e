/*
 * Connects ChangeTariffBankAccountActivity to its layout. The constructor looks up each view by id
 * in source, casts it into the activity's field, and gives each clickable view a
 * DebouncingOnClickListener that calls the matching activity method. It keeps its own references
 * to the five clicked views, so unbind can remove their listeners after nulling the activity's
 * fields. The holder container and the help icon both call onAccountHolderInfoIconClick; the help
 * icon is only clicked, never stored in the activity.
 */
package de.talvovio.meincongstar.features.changetariff.bankaccount;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.ui.customviews.UrlItemView;

public class ChangeTariffBankAccountActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null target marks the binding as already released.
   */
  private ChangeTariffBankAccountActivity target;

  /**
   * These view references exist only so unbind can remove the listeners; the activity's own fields
   * are nulled separately.
   */
  private View viewAccountHolderContainer;

  private View viewNext;

  private View viewForeignIban;

  private View viewSepaTitle;

  private View viewAccountHolderHelpIcon;

  @UiThread
  public ChangeTariffBankAccountActivity_ViewBinding(final ChangeTariffBankAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field or method when the id is
    // absent from source or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.change_tariff_bank_account_toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.change_tariff_bank_account_next, "field 'btNext' and method 'onNextClick'");
    target.btNext = Utils.castView(view, R.id.change_tariff_bank_account_next, "field 'btNext'", Button.class);
    viewNext = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a fast double tap on Next does not validate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_tariff_bank_account_holder_value_container, "field 'accountHolderContainer' and method 'onAccountHolderInfoIconClick'");
    target.accountHolderContainer = Utils.castView(view, R.id.change_tariff_bank_account_holder_value_container, "field 'accountHolderContainer'", RelativeLayout.class);
    viewAccountHolderContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountHolderInfoIconClick();
      }
    });
    target.accountHolder = Utils.findRequiredViewAsType(source, R.id.change_tariff_bank_account_holder_name, "field 'accountHolder'", TextView.class);
    target.etIban = Utils.findRequiredViewAsType(source, R.id.change_tariff_bank_account_iban_value, "field 'etIban'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_tariff_bank_account_foreign_iban, "field 'uivForeignIban' and method 'onForeignIbanClicked'");
    target.uivForeignIban = Utils.castView(view, R.id.change_tariff_bank_account_foreign_iban, "field 'uivForeignIban'", UrlItemView.class);
    viewForeignIban = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForeignIbanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_tariff_bank_account_sepa_title, "field 'sepaTitle' and method 'onSepaLinkClicked'");
    target.sepaTitle = Utils.castView(view, R.id.change_tariff_bank_account_sepa_title, "field 'sepaTitle'", TextView.class);
    viewSepaTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSepaLinkClicked();
      }
    });
    target.scSepa = Utils.findRequiredViewAsType(source, R.id.change_tariff_bank_account_terms_accept_sepa, "field 'scSepa'", SwitchCompat.class);
    // The help icon has no activity field, so the description names only the method it triggers.
    view = Utils.findRequiredView(source, R.id.change_tariff_bank_account_account_holder_help_icon, "method 'onAccountHolderInfoIconClick'");
    viewAccountHolderHelpIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountHolderInfoIconClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeTariffBankAccountActivity target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btNext = null;
    target.accountHolderContainer = null;
    target.accountHolder = null;
    target.etIban = null;
    target.uivForeignIban = null;
    target.sepaTitle = null;
    target.scSepa = null;

    // The listeners capture the activity, so removing them from the stored views stops those views
    // from keeping the released activity reachable.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewAccountHolderContainer.setOnClickListener(null);
    viewAccountHolderContainer = null;
    viewForeignIban.setOnClickListener(null);
    viewForeignIban = null;
    viewSepaTitle.setOnClickListener(null);
    viewSepaTitle = null;
    viewAccountHolderHelpIcon.setOnClickListener(null);
    viewAccountHolderHelpIcon = null;
  }
}
