/*
 * Connects the configurator activity to its layout. The constructor looks up each view by id in
 * the given source view and stores it in the matching activity field. It also attaches debounced
 * click handlers: the next button calls onTariffSelected and the footnote view calls
 * showProductFootnotes. unbind undoes this by nulling every bound field and detaching both
 * handlers. The calls pair up as one constructor call followed by at most one unbind, since a
 * second unbind throws IllegalStateException.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.ui.customviews.CheckMarkListView;

public class ChangeTariffConfiguratorActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private ChangeTariffConfiguratorActivity target;

  /**
   * Kept only so unbind can remove the click listener from the next button.
   */
  private View btNextView;

  /**
   * The footnote view has no field on the activity, so this is the only reference through which
   * unbind can clear its listener.
   */
  private View footnoteView;

  @UiThread
  public ChangeTariffConfiguratorActivity_ViewBinding(ChangeTariffConfiguratorActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field when the id is missing from
    // the source or the view has a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.change_tariff_configurator_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvHeadline = Utils.findRequiredViewAsType(source, R.id.change_tariff_configurator_product_headline, "field 'tvHeadline'", TextView.class);
    target.bulletsView = Utils.findRequiredViewAsType(source, R.id.change_tariff_configurator_product_bullets, "field 'bulletsView'", LinearLayout.class);
    target.tvPibLink = Utils.findRequiredViewAsType(source, R.id.change_tariff_configurator_product_pib, "field 'tvPibLink'", TextView.class);
    target.productPromotionView = Utils.findRequiredViewAsType(source, R.id.change_tariff_configurator_product_promotion, "field 'productPromotionView'", CheckMarkListView.class);
    target.ivProductPromotionDivider = Utils.findRequiredViewAsType(source, R.id.change_tariff_configurator_product_promotion_divider, "field 'ivProductPromotionDivider'", ImageView.class);
    // The price parent and the price are bound as plain View with no cast, so any view type under
    // these ids is accepted.
    target.totalPriceParent = Utils.findRequiredView(source, R.id.change_tariff_configurator_product_price_parent, "field 'totalPriceParent'");
    target.totalPrice = Utils.findRequiredView(source, R.id.change_tariff_product_price, "field 'totalPrice'");
    // The next button is looked up once and then reused three ways: cast to Button for the field,
    // stored for unbind, and given the click handler.
    view = Utils.findRequiredView(source, R.id.change_tariff_configurator_next, "field 'btNext' and method 'onTariffSelected'");
    target.btNext = Utils.castView(view, R.id.change_tariff_configurator_next, "field 'btNext'", Button.class);
    btNextView = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled after the
    // previous one, so rapid taps do not each start onTariffSelected.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTariffSelected();
      }
    });
    target.tvOptionConfiguratorTitle = Utils.findRequiredViewAsType(source, R.id.change_tariff_option_configurator_title, "field 'tvOptionConfiguratorTitle'", TextView.class);
    target.tvOptionConfiguratorSubtitle = Utils.findRequiredViewAsType(source, R.id.change_tariff_option_configurator_subtitle, "field 'tvOptionConfiguratorSubtitle'", TextView.class);
    target.optionList = Utils.findRequiredViewAsType(source, R.id.change_tariff_configurator_option_list, "field 'optionList'", LinearLayout.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.change_tariff_configurator_main_content, "field 'mainContent'", ViewGroup.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.change_tariff_select_target_is_flex, "field 'tabLayout'", TabLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.change_tariff_configurator_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_tariff_product_footnote, "method 'showProductFootnotes'");
    footnoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProductFootnotes();
      }
    });
    // Groups the promotion view, its hint and its divider in one list so the activity can handle
    // them together. The promotion and divider are the same views already bound to
    // productPromotionView and ivProductPromotionDivider.
    target.productPromotionsContainer = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.change_tariff_configurator_product_promotion, "field 'productPromotionsContainer'"), Utils.findRequiredView(source, R.id.change_tariff_configurator_product_promotion_hint, "field 'productPromotionsContainer'"), Utils.findRequiredView(source, R.id.change_tariff_configurator_product_promotion_divider, "field 'productPromotionsContainer'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before anything else makes a second unbind hit the null check and
    // throw, instead of touching stale views.
    ChangeTariffConfiguratorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvHeadline = null;
    target.bulletsView = null;
    target.tvPibLink = null;
    target.productPromotionView = null;
    target.ivProductPromotionDivider = null;
    target.totalPriceParent = null;
    target.totalPrice = null;
    target.btNext = null;
    target.tvOptionConfiguratorTitle = null;
    target.tvOptionConfiguratorSubtitle = null;
    target.optionList = null;
    target.mainContent = null;
    target.tabLayout = null;
    target.tvError = null;
    target.productPromotionsContainer = null;

    // Removing the listeners detaches the anonymous handlers, which reach the activity through
    // target, from the views.
    btNextView.setOnClickListener(null);
    btNextView = null;
    footnoteView.setOnClickListener(null);
    footnoteView = null;
  }
}
