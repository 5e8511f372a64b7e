/*
 * Order status screen shown once a tariff change has been placed. It sets the headline, a start
 * page of 0 and three status entries. It also adds a done button coloured for the successor
 * contract, and routes both that button and the back key to the my-data screen.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.Button;
import android.widget.LinearLayout;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.shared.util.DrawableUtil;
import de.talvovio.meincongstar.shared.util.HtmlHelper;

import java.util.Arrays;
import java.util.List;

public class ChangeTariffOrderConfirmationActivity extends ChangeTariffOrderStatusActivity {

  @Override
  public int getHeadlineResId() {
    return R.string.change_tariff_order_confirmation_headline;
  }

  @Override
  public int getInitialPage() {
    return 0;
  }

  /**
   * Back does not return to the previous screen; it goes to my data, like the done button.
   */
  @Override
  public void onBackPressed() {
    navigateToMyData();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // addDoneButton reads the inherited parent and successorContract, so it runs after the base
    // onCreate.
    super.onCreate(savedInstanceState);
    addDoneButton();
  }

  /**
   * Add done button styled with current color theme.
   */
  private void addDoneButton() {
    // Inflated without attaching so the layout takes its params from parent, then appended as
    // parent's last child.
    LinearLayout doneButton = (LinearLayout) getLayoutInflater().inflate(
        R.layout.change_tariff_order_status_done_button, parent,
        false);
    Button doneTextView = doneButton.findViewById(R.id.change_tariff_order_status_done);
    // The background uses the primary colour resource and the text uses the contract text colour,
    // both passed as resource ids.
    DrawableUtil.tintButton(doneTextView,
        ChangeTariffIconsAndColors.getPrimaryColorRes(successorContract.getType(),
            successorContract.isHomespot()), ChangeTariffIconsAndColors.getTextColor(this,
        successorContract.getType()));
    parent.addView(doneButton);

    doneTextView.setOnClickListener(v -> navigateToMyData());
  }

  @Override
  public List<BucketsData> getBuckets(String tariffName) {
    // Unlike the in-progress screen, none of the three icons is tinted, and the first entry uses
    // the order-confirmation description. The date and termination entries match that screen.
    return Arrays.asList(
        BucketsData.builder()
            .titleResId(R.string.change_tariff_order_status_bullets_confirmation_title)
            .icon(DrawableUtil.getDrawable(
                this,
                R.drawable.ic_change_tariff_order_status_order_confirmation_bullets_step1))
            .description(
                buildBoldText(
                    R.string.change_tariff_order_status_bullets_order_confirmation_description,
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
