/*
 * Order status screen for a tariff change that is still being processed. It supplies the base
 * activity with its headline, a start page of 1 and three status entries built from the inherited
 * successorContract.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.text.SpannableStringBuilder;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.util.DrawableUtil;
import de.talvovio.meincongstar.shared.util.HtmlHelper;

import java.util.Arrays;
import java.util.List;

public class ChangeTariffInProgressActivity extends ChangeTariffOrderStatusActivity {

  @Override
  public int getHeadlineResId() {
    return R.string.change_tariff_order_status_headline;
  }

  /**
   * Starts one page later than the order confirmation screen, which returns 0.
   */
  @Override
  public int getInitialPage() {
    return 1;
  }

  @Override
  public List<BucketsData> getBuckets(String tariffName) {
    // Entries come in a fixed order: confirmation, service start date, termination. Only the first
    // icon is tinted, using the primary colour for the successor contract's type and homespot
    // flag; the second and third icons are used untinted. The first two descriptions embolden the
    // tariff name and the start date via buildBoldText, while the third is a static HTML string
    // rendered by HtmlHelper.
    return Arrays.asList(
        BucketsData.builder()
          .titleResId(R.string.change_tariff_order_status_bullets_confirmation_title)
          .icon(DrawableUtil.tint(DrawableUtil.getDrawable(
              this,
              R.drawable.ic_change_tariff_order_status_in_progress_bullets_step1),
              ChangeTariffIconsAndColors.getPrimaryColor(successorContract.getType(), successorContract.isHomespot())))
          .description(
              buildBoldText(
                  R.string.change_tariff_order_status_bullets_in_progress_description,
                  tariffName))
          .build(),
        BucketsData.builder()
          .titleResId(R.string.change_tariff_order_status_bullets_date_title)
          .icon(DrawableUtil.getDrawable(
              this,
              R.drawable.ic_change_tariff_order_status_bullets_step2))
          .description(
              buildBoldText(
                  R.string.change_tariff_order_status_bullets_date_description,
                  successorContract.getStartDateService()))
          .build(),
        BucketsData.builder()
          .titleResId(R.string.change_tariff_order_status_bullets_termination_title)
          .icon(DrawableUtil.getDrawable(
              this,
              R.drawable.ic_change_tariff_order_status_bullets_step3))
          .description(
              new SpannableStringBuilder().append(
                  HtmlHelper.fromHtml(
                      getString(R.string.change_tariff_order_status_bullets_termination_description),
                      this))
          ).build());
  }
}
