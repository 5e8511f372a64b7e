/*
 * Shows the result of a tariff change order: a headline with the customer's formatted name, a
 * description with the phone number and new tariff name in bold, and a swipeable pager of buckets
 * whose content subclasses supply. The successor contract arrives as an intent extra. The
 * presenter is attached only when that extra is present, and it then calls back showCustomerName,
 * showSubtitle and showHeadline with customer and contract data. The pager pages are built by
 * ChangeTariffOrderStatusAdapter from the BucketsData list returned by getBuckets, and every page
 * takes its colours from the successor contract.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.features.main.mars.Salutation;
import de.talvovio.meincongstar.features.mydata.MyDataActivity;
import de.talvovio.meincongstar.shared.ui.customviews.CircleIndicator;
import de.talvovio.meincongstar.shared.util.CustomerUtility;

import java.util.List;

import javax.inject.Inject;

public abstract class ChangeTariffOrderStatusActivity extends BaseActivity
    implements ChangeTariffStateView {
  @Inject ChangeTariffOrderStatusPresenter presenter;

  @BindView(R.id.change_tariff_order_status)
  ConstraintLayout parent;

  @BindView(R.id.change_tariff_order_status_toolbar)
  Toolbar toolbar;

  @BindView(R.id.change_tariff_order_status_headline)
  TextView headline;

  @BindView(R.id.change_tariff_order_status_description)
  TextView description;

  @BindView(R.id.change_tariff_order_status_view_pager)
  WrapContentViewPager viewPager;

  @BindView(R.id.change_tariff_order_status_circle_indicator)
  CircleIndicator circleIndicator;

  /**
   * Read from the intent in onCreate and shared by showSubtitle and the pager adapter. Neither
   * checks it for null, so both depend on the presenter being attached only when it is set.
   */
  ChangeTariffData.SuccessorContract successorContract;
  ChangeTariffOrderStatusAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be inflated before ButterKnife.bind, because binding looks up each annotated
    // view by id and fails when a required one is absent.
    inflateIntoContent(R.layout.change_tariff_order_status);
    ButterKnife.bind(this);
    viewPager.setMinScreenPercentage(40);

    // A missing extra leaves this null. The presenter is then never attached, and the screen keeps
    // only the layout's static content and the toolbar.
    successorContract = getIntent().getParcelableExtra("successor contract");

    initToolbarWithIcon(toolbar, R.drawable.ic_close_white);

    if (successorContract != null) {
      presenter.attachView(this);
    }
  }

  @Override
  protected void onDestroy() {
    presenter.detach();
    super.onDestroy();
  }

  /**
   * Any selected menu item, the close icon set in onCreate included, is handled as a back press.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    onBackPressed();
    return super.onOptionsItemSelected(item);
  }

  /**
   * The name is formatted without a first name and inserted into the subclass's headline resource,
   * which therefore needs one format argument for it.
   */
  @Override
  public void showCustomerName(Salutation salutation, String title, String lastName) {

    String customerName = CustomerUtility.getFormattedName(this, salutation, title, null, lastName);
    headline.setText(getString(getHeadlineResId(), customerName));
  }

  /**
   * Subclasses supply the page content for a phone number, the headline string formatted with the
   * customer name, and the value passed to setCurrentItem as the page the pager opens on.
   */
  public abstract List<BucketsData> getBuckets(String phoneNumber);

  public abstract @StringRes int getHeadlineResId();

  public abstract @StringRes int getInitialPage();

  /**
   * Runs on each contract emission. It builds a new adapter over the subclass's buckets for that
   * phone number, replacing any previous adapter, moves to the initial page and then hands the
   * pager to the circle indicator.
   */
  @Override
  public void showHeadline(String phoneNumber) {
    adapter = new ChangeTariffOrderStatusAdapter(this, successorContract, getBuckets(phoneNumber));
    viewPager.setAdapter(adapter);
    viewPager.setCurrentItem(getInitialPage());
    circleIndicator.setViewPager(viewPager);
  }

  /**
   * Needs successorContract to be non-null: the order date and tariff name come from it, while the
   * phone number comes from the current contract.
   */
  @Override
  public void showSubtitle(String phoneNumber) {
    description.setText(
            buildDescriptionText(
                    phoneNumber, successorContract.getOrderDate(), successorContract.getName()));
  }

  /**
   * Formats the resource with boldText as its only argument and bolds the first occurrence of
   * boldText. Example: for the formatted text "Tariff Allnet ready" with boldText "Allnet",
   * indexOf gives 7 and the span covers 7 to 13. The formatted string must contain boldText,
   * otherwise indexOf returns -1 and setSpan receives a negative start.
   */
  protected SpannableStringBuilder buildBoldText(
          @StringRes int textResId, String boldText) {
    String string = getString(textResId, boldText);
    SpannableStringBuilder spannableString = new SpannableStringBuilder();
    spannableString.append(string);

    int boldTextStart = string.indexOf(boldText);
    int boldTextEnd = boldText.length() + boldTextStart;
    spannableString.setSpan(
            new StyleSpan(Typeface.BOLD), boldTextStart, boldTextEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  /**
   * Creates a Spannable text for the description's TextView, with the phone number and the name
   * in bold.
   *
   * @param phoneNumber the phone number to be bolded
   * @param date the date
   * @param name the name to be bolded
   * @return the desired Spannable text
   */
  protected SpannableStringBuilder buildDescriptionText(
          String phoneNumber, String date, String name) {
    String string =
            getString(R.string.change_tariff_order_status_description, phoneNumber, date, name);
    SpannableStringBuilder spannableString = new SpannableStringBuilder();
    spannableString.append(string);

    // Each value gets only its first occurrence bolded, so if the template's fixed text contains
    // the phone number or the name earlier, that earlier occurrence gets the span. Both values
    // must be non-null and present in the formatted string.
    int phoneNumberBoldTextStart = string.indexOf(phoneNumber);
    int phoneNumberBoldTextEnd = phoneNumber.length() + phoneNumberBoldTextStart;

    int nameBoldTextStart = string.indexOf(name);
    int nameBoldTextEnd = name.length() + nameBoldTextStart;

    spannableString.setSpan(
            new StyleSpan(Typeface.BOLD),
            phoneNumberBoldTextStart,
            phoneNumberBoldTextEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(
            new StyleSpan(Typeface.BOLD),
            nameBoldTextStart,
            nameBoldTextEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  /**
   * With FLAG_ACTIVITY_CLEAR_TOP, if MyDataActivity is already in this task, every activity above
   * it, this one included, is finished before it is shown.
   */
  protected void navigateToMyData() {
    Intent intent = new Intent(this, MyDataActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Content of one pager page: a title string resource, an icon and a styled description.
   * Instances serve as the adapter's page keys and view tags, so equals and hashCode decide which
   * view belongs to which page.
   */
  static class BucketsData {
    public SpannableStringBuilder getDescription() {
      return this.description;
    }

    public Drawable getIcon() {
      return this.icon;
    }

    public int getTitleResId() {
      return this.titleResId;
    }

    private @StringRes int titleResId;
    private Drawable icon;
    private SpannableStringBuilder description;

    /**
     * Compares title id, then icon, then description, with null equal only to null. canEqual lets
     * a subclass refuse equality so that the comparison stays symmetric.
     */
    @Override
    public boolean equals(final Object o) {
      if (o == this) return true;
      if (!(o instanceof ChangeTariffOrderStatusActivity.BucketsData)) return false;
      final ChangeTariffOrderStatusActivity.BucketsData other = (ChangeTariffOrderStatusActivity.BucketsData)o;
      if (!other.canEqual((Object)this)) return false;
      if (this.getTitleResId() != other.getTitleResId()) return false;
      final Object this$icon = this.getIcon();
      final Object other$icon = other.getIcon();
      if (this$icon == null ? other$icon != null : !this$icon.equals(other$icon)) return false;
      final Object this$description = this.getDescription();
      final Object other$description = other.getDescription();
      if (this$description == null ? other$description != null : !this$description.equals(other$description)) return false;
      return true;
    }

    protected boolean canEqual(final Object other) {
      return other instanceof ChangeTariffOrderStatusActivity.BucketsData;
    }

    /**
     * Hash with prime 59, using 43 for a null field. Example: titleResId 0 with a null icon and
     * description gives 1*59+0 = 59, then 59*59+43 = 3524, then 3524*59+43 = 207959.
     */
    @Override
    public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      result = result * PRIME + this.getTitleResId();
      final Object $icon = this.getIcon();
      result = result * PRIME + ($icon == null ? 43 : $icon.hashCode());
      final Object $description = this.getDescription();
      result = result * PRIME + ($description == null ? 43 : $description.hashCode());
      return result;
    }

    public String toString() {
      return "ChangeTariffOrderStatusActivity.BucketsData(titleResId=" + this.getTitleResId() + ", icon=" + this.getIcon() + ", description=" + this.getDescription() + ")";
    }

    public BucketsData(final int titleResId, final Drawable icon, final SpannableStringBuilder description) {
      this.titleResId = titleResId;
      this.icon = icon;
      this.description = description;
    }

    public BucketsData() {
    }

    public static ChangeTariffOrderStatusActivity.BucketsData.BucketsDataBuilder builder() {
      return new ChangeTariffOrderStatusActivity.BucketsData.BucketsDataBuilder();
    }

    /**
     * Setters return the builder so calls can be chained. Any field not set before build keeps 0
     * or null.
     */
    public static class BucketsDataBuilder {
      private int titleResId;
      private Drawable icon;
      private SpannableStringBuilder description;

      BucketsDataBuilder() {
      }

      public ChangeTariffOrderStatusActivity.BucketsData build() {
        return new ChangeTariffOrderStatusActivity.BucketsData(this.titleResId, this.icon, this.description);
      }

      public ChangeTariffOrderStatusActivity.BucketsData.BucketsDataBuilder description(final SpannableStringBuilder description) {
        this.description = description;
        return this;
      }

      public ChangeTariffOrderStatusActivity.BucketsData.BucketsDataBuilder icon(final Drawable icon) {
        this.icon = icon;
        return this;
      }

      public ChangeTariffOrderStatusActivity.BucketsData.BucketsDataBuilder titleResId(final int titleResId) {
        this.titleResId = titleResId;
        return this;
      }

      public String toString() {
        return "ChangeTariffOrderStatusActivity.BucketsData.BucketsDataBuilder(titleResId=" + this.titleResId + ", icon=" + this.icon + ", description=" + this.description + ")";
      }
    }
  }
}
