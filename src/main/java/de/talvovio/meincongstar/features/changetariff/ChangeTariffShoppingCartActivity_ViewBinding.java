/*
 * Connects the checkout activity to its layout. The constructor looks up every annotated field by
 * id, requiring each view to exist and casting it to the field's type. It wires the submit button
 * to onSubmitButtonTouched and builds the two view-group list fields. unbind reverses all of this:
 * it nulls every field and removes the click listener, and only one call is allowed.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.ui.customviews.AcceptLegalView;
import de.talvovio.meincongstar.shared.ui.customviews.CheckMarkListView;

@SuppressWarnings("all")
public class ChangeTariffShoppingCartActivity_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, so a second unbind call can detect that the bindings are already
   * cleared.
   */
  private ChangeTariffShoppingCartActivity target;

  /**
   * Keeps the submit button so unbind can remove its click listener after the activity's field has
   * been cleared.
   */
  private View view2131362141;

  @UiThread
  public ChangeTariffShoppingCartActivity_ViewBinding(final ChangeTariffShoppingCartActivity target,
      final View source) {
    this.target = target;

    View view;
    // A required lookup fails at once when the id is missing from the layout, and the quoted field
    // name appears in that failure message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.change_tariff_shopping_cart_toolbar, "field 'toolbar'", Toolbar.class);
    target.infoTitle = Utils.findRequiredViewAsType(source, R.id.change_tariff_shopping_cart_product_info, "field 'infoTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.change_tariff_shopping_cart_product_name, "field 'title'", TextView.class);
    target.legalUspsView = Utils.findRequiredViewAsType(source, R.id.change_tariff_shopping_cart_product_legalUsps, "field 'legalUspsView'", CheckMarkListView.class);
    target.productPrice = Utils.findRequiredView(source, R.id.change_tariff_product_price, "field 'productPrice'");
    target.productPromotionsHint = Utils.findRequiredViewAsType(source, R.id.change_tariff_shopping_cart_product_promotions_hint, "field 'productPromotionsHint'", TextView.class);
    target.productPromotionsView = Utils.findRequiredViewAsType(source, R.id.change_tariff_shopping_cart_product_promotions, "field 'productPromotionsView'", CheckMarkListView.class);
    target.optionBulletsView = Utils.findRequiredViewAsType(source, R.id.change_tariff_shopping_cart_options, "field 'optionBulletsView'", LinearLayout.class);
    target.tvTermsAndPrivacy = Utils.findRequiredViewAsType(source, de.talvovio.ja.R.id.accept_legal_view_terms_and_privacy, "field 'tvTermsAndPrivacy'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.change_tariff_shopping_cart_total_price, "field 'totalPrice'", ViewGroup.class);
    target.acceptLegalView = Utils.findRequiredViewAsType(source, R.id.change_tariff_shopping_cart_accept_legal, "field 'acceptLegalView'", AcceptLegalView.class);
    target.switchTermsAndPrivacy = Utils.findRequiredViewAsType(source, de.talvovio.ja.R.id.accept_legal_view_terms_and_privacy_switch, "field 'switchTermsAndPrivacy'", SwitchCompat.class);
    target.tvWithdrawalHint = Utils.findRequiredViewAsType(source, de.talvovio.ja.R.id.accept_legal_view_withdrawal_hint, "field 'tvWithdrawalHint'", TextView.class);
    target.switchWithdrawalHint = Utils.findRequiredViewAsType(source, de.talvovio.ja.R.id.accept_legal_view_withdrawal_hint_switch, "field 'switchWithdrawalHint'", SwitchCompat.class);
    target.tvStartDateHint = Utils.findRequiredViewAsType(source, R.id.change_tariff_shopping_cart_start_date_hint, "field 'tvStartDateHint'", TextView.class);
    // The submit button is looked up once and serves both the tvSubmit field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.change_tariff_shopping_cart_submit, "field 'tvSubmit' and method 'onSubmitButtonTouched'");
    target.tvSubmit = Utils.castView(view, R.id.change_tariff_shopping_cart_submit, "field 'tvSubmit'", Button.class);
    view2131362141 = view;
    // The debouncing listener drops taps that arrive right after an accepted one, so a quick
    // double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitButtonTouched();
      }
    });
    // The list is built in the same order as the ids in the activity's @BindViews annotation; null
    // entries would be dropped, but required lookups never return null.
    target.productPromotionsContainer = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.change_tariff_shopping_cart_product_promotions_hint, "field 'productPromotionsContainer'"), 
        Utils.findRequiredView(source, R.id.change_tariff_shopping_cart_product_promotions, "field 'productPromotionsContainer'"));
    target.optionsPromotionsContainer = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.change_tariff_shopping_cart_option_headline, "field 'optionsPromotionsContainer'"), 
        Utils.findRequiredView(source, R.id.change_tariff_shopping_cart_options, "field 'optionsPromotionsContainer'"), 
        Utils.findRequiredView(source, R.id.change_tariff_configurator_options_promotions_divider, "field 'optionsPromotionsContainer'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeTariffShoppingCartActivity target = this.target;
    // A second unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.infoTitle = null;
    target.title = null;
    target.legalUspsView = null;
    target.productPrice = null;
    target.productPromotionsHint = null;
    target.productPromotionsView = null;
    target.optionBulletsView = null;
    target.tvTermsAndPrivacy = null;
    target.totalPrice = null;
    target.acceptLegalView = null;
    target.switchTermsAndPrivacy = null;
    target.tvWithdrawalHint = null;
    target.switchWithdrawalHint = null;
    target.tvStartDateHint = null;
    target.tvSubmit = null;
    target.productPromotionsContainer = null;
    target.optionsPromotionsContainer = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the activity.
    view2131362141.setOnClickListener(null);
    view2131362141 = null;
  }
}
