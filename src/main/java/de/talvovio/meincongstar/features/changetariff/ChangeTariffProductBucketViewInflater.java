/*
 * Builds the card view for one product in the change-tariff pager and connects its actions to the
 * three listeners given at construction. createBucketView inflates the card into the container and
 * styles the product name with the colours for the product's contract type and homespot flag. It
 * then adds one row per bullet and binds a price view model for the minimum price. Two parts are
 * optional: a smartphone button when an add-mobile URL exists, and a pulsing campaign icon for
 * promotional offers. The select button and footnote icon forward the product, or its footnotes,
 * to their listeners when those listeners are not null.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.databinding.ChangeTariffProductPriceBinding;
import de.talvovio.meincongstar.features.contracts.mars.ContractType;
import de.talvovio.meincongstar.shared.util.DrawableUtil;
import de.talvovio.meincongstar.shared.util.ViewUtility;

public class ChangeTariffProductBucketViewInflater extends AbstractBucketViewInflater
    implements ChangeTariffBucketViewInflater<ChangeTariffData.Product> {

  private final ChangeTariffSelectProductClickListener selectProductListener;
  private final ChangeTariffFootnoteClickListener footnoteListener;
  private final ChangeTariffSelectProductWithSmartphoneClickListener smartphoneListener;

  public ChangeTariffProductBucketViewInflater(
      ChangeTariffSelectProductClickListener selectProductListener,
      ChangeTariffFootnoteClickListener footnoteListener,
      ChangeTariffSelectProductWithSmartphoneClickListener smartphoneListener) {
    this.selectProductListener = selectProductListener;
    this.footnoteListener = footnoteListener;
    this.smartphoneListener = smartphoneListener;
  }

  private void setBulletIcon(ChangeTariffData.Bullet bullet, View view, @ColorInt int color) {
    ImageView icon = view.findViewById(R.id.change_tariff_product_bullet_icon);
    icon.setImageDrawable(
        ChangeTariffIconsAndColors.getOptionGroupIcon(view.getContext(), bullet.getType(), color));
  }

  /**
   * colorResId is a colour resource id, resolved for each bullet into the colour int the icon
   * needs. Each row is inflated without attaching and then added, so rows keep the order of
   * product.getBullets().
   */
  private void addBullets(
      LayoutInflater inflater,
      View view,
      ChangeTariffData.Product product,
      @ColorRes int colorResId) {
    ViewGroup bulletsHolder = view.findViewById(R.id.change_tariff_product_bullets);

    for (ChangeTariffData.Bullet bullet : product.getBullets()) {
      View bulletView = inflater.inflate(R.layout.change_tariff_product_bullet, bulletsHolder, false);
      bulletsHolder.addView(bulletView);

      setBulletIcon(bullet, bulletView, ContextCompat.getColor(bulletView.getContext(), colorResId));
      TextView bulletDescription = bulletView.findViewById(R.id.change_tariff_product_bullet_text);
      bulletDescription.setText(bullet.getDescription());

      TextView promotionalBulletText =
              bulletView.findViewById(R.id.change_tariff_product_bullet_promotional_text);
      // TextUtils.isEmpty treats null and "" alike, so either one hides the promotional line;
      // otherwise the line is filled in and shown.
      if (TextUtils.isEmpty(bullet.getPromotionalDescription())) {
        promotionalBulletText.setVisibility(View.GONE);
      } else {
        promotionalBulletText.setText(bullet.getPromotionalDescription());
        promotionalBulletText.setVisibility(View.VISIBLE);
      }
    }
  }

  private void setupFootnote(View view, ChangeTariffData.Product product) {
    ImageView footnote = view.findViewById(R.id.change_tariff_product_footnote);
    // The listener is checked at click time, so with a null footnote listener the icon does
    // nothing when tapped.
    footnote.setOnClickListener(
        ignored -> {
          if (footnoteListener != null) {
            footnoteListener.onFootnoteClick(product.getFootnotes());
          }
        });
  }

  private void startCampaignAnimation(View view) {
    TextView campaignView = view.findViewById(R.id.change_tariff_campaign_icon);
    DrawableUtil.setCompoundDrawable(campaignView, R.drawable.campaign);

    Animation pulseInfiniteAnimation =
        AnimationUtils.loadAnimation(view.getContext(), R.anim.pulse_infinite);
    // The duration is four times the long_animation_time integer, scaled by the value from
    // ViewUtility.getAnimatorDurationScale and truncated to int. Example: with 500 and a scale of
    // 1.5, 4*500*1.5 = 3000 ms. A scale of 0 or less skips the animation, but the campaign icon is
    // still made visible.
    float currentDuration = ViewUtility.getAnimatorDurationScale(view.getContext().getContentResolver());
    if (currentDuration > 0) {
      pulseInfiniteAnimation.setDuration(
          (int)
              (4
                  * view.getResources().getInteger(R.integer.long_animation_time)
                  * currentDuration));

      campaignView.startAnimation(pulseInfiniteAnimation);
    }
    campaignView.setVisibility(View.VISIBLE);
  }

  /**
   * ChangeTariffProductListAdapter keys its inflaters by this class and looks them up with
   * getClass(), so only items whose runtime class is exactly Product reach this inflater.
   */
  @Override
  public Class<ChangeTariffData.Product> getBucketClass() {
    return ChangeTariffData.Product.class;
  }

  @Override
  public CharSequence describeBucket(Context context, ChangeTariffData.Product bucket) {
    return bucket.getName();
  }

  @Override
  public View createBucketView(
      LayoutInflater inflater, ViewGroup container, ChangeTariffData.Product product) {
    View bucketView = inflater.inflate(R.layout.change_tariff_view_pager_item, container, false);
    container.addView(bucketView);

    ContractType contractType = product.getType();
    boolean isHomeSpot = product.isHomespot();
    // There are three colour roles. colorResId is the primary colour, used for the price highlight
    // and for the smartphone button's icon and text. backgroundColorResId and textColorResId are
    // passed to the name styling and to the select button.
    @ColorRes int colorResId = ChangeTariffIconsAndColors.getPrimaryColorRes(contractType, isHomeSpot);
    @ColorRes int textColorResId = ChangeTariffIconsAndColors.getBucketTextColor(contractType);

    TextView cardTitle = bucketView.findViewById(R.id.change_tariff_product_name);
    @ColorRes int backgroundColorResId = ChangeTariffIconsAndColors.getBucketColor(contractType, isHomeSpot);
    styleTextView(cardTitle, product.getName(), backgroundColorResId, textColorResId);

    int primaryColor = ContextCompat.getColor(cardTitle.getContext(), colorResId);
    int bulletTitleColorResId =
        ChangeTariffIconsAndColors.getBulletColor(contractType, isHomeSpot);
    addBullets(inflater, bucketView, product, bulletTitleColorResId);

    // The price block is bound with data binding. Its view model gets the primary text colour, the
    // product's primary colour and the bucket background colour, and then the product's minimum
    // price.
    ChangeTariffProductPriceBinding priceLayoutBinding =
        (ChangeTariffProductPriceBinding) DataBindingUtil.bind(bucketView.findViewById(R.id.change_tariff_product_price));
    // set the price in the view binding
    ChangeTariffData.Price price = product.getMinPrice();
    @ColorInt
    int displayColor =
        ContextCompat.getColor(bucketView.getContext(), R.color.text_color_primary);

    int hintsAndDescriptionsColor =
        ContextCompat.getColor(bucketView.getContext(), R.color.change_tariff_bucket_background);

    ChangeTariffPriceViewModel viewModel =
        new ChangeTariffPriceViewModel(
            null, displayColor, primaryColor, hintsAndDescriptionsColor);
    viewModel.updatePrice(price);
    priceLayoutBinding.setViewModel(viewModel);

    String addMobileUrl = product.getAddMobileUrl();
    // The button is changed only when the URL is non-null and non-empty; otherwise it keeps the
    // visibility the layout gives it.
    if (addMobileUrl != null && !addMobileUrl.isEmpty()) {
      Button smartphoneButton = bucketView.findViewById(R.id.change_tariff_product_select_with_smartphone);
      DrawableUtil.setTintedIcon(
          smartphoneButton, R.drawable.ic_external_tintable, colorResId);
      smartphoneButton.setOnClickListener(
          ignored -> smartphoneListener.onSelectProductWithSmartphone(addMobileUrl));
      smartphoneButton.setTextColor(primaryColor);
      smartphoneButton.setVisibility(View.VISIBLE);
    }

    if (product.isPromotionalOffer()) {
      startCampaignAnimation(bucketView);
    }

    // The last argument passes the product's getNavigationToWebForConfiguringOptionsRequired flag
    // on to the base class's setupButton.
    Button select = bucketView.findViewById(R.id.change_tariff_product_select);
    setupButton(
        select,
        R.string.change_tariff_product_select,
        ignored -> {
          if (selectProductListener != null) {
            selectProductListener.onSelectProduct(product);
          }
        },
        backgroundColorResId,
        textColorResId,
        product.getNavigationToWebForConfiguringOptionsRequired());

    setupFootnote(bucketView, product);

    return bucketView;
  }
}
