/*
 * Shows a styled total price and its label. The price can be set from a layout attribute when the
 * view is created, or later through setTotalPrice. Each call rebuilds both spannable texts from
 * string resources and applies two text appearances.
 */
package de.talvovio.meincongstar.features.options.checkout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.talvovio.meincongstar.R;

public class ConfirmOrderPriceContainerImpl extends RelativeLayout implements ConfirmOrderPriceContainer {

  @BindView(R.id.confirm_order_postpaid_mixer_price_label) TextView totalPriceLabel;
  @BindView(R.id.confirm_order_postpaid_mixer_price) TextView totalPrice;

  public ConfirmOrderPriceContainerImpl(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.confirm_order_post_paid_mixer_total_price_container, this);
    ButterKnife.bind(this);

    // Index 0 is the first attribute of the ConfirmOrderPriceContainerImpl styleable; it is read
    // as the initial price.
    TypedArray attributeArray = getContext().getTheme().obtainStyledAttributes(
      attrs, R.styleable.ConfirmOrderPriceContainerImpl, 0, 0);

    try {
      // Without the attribute, both texts stay empty until setTotalPrice is called.
      if (attributeArray.hasValue(0)) {
        setTotalPrice(attributeArray.getFloat(0, 0f));
      }
    } finally {
      // The TypedArray is recycled in finally, so it is released even if setting the price throws.
      attributeArray.recycle();
    }
  }

  private SpannableStringBuilder buildTotalPriceText(float price) {
    SpannableStringBuilder ssb = new SpannableStringBuilder();

    // The price float is formatted into the total price string resource.
    String priceText = getResources().getString(R.string.mixer_confirm_total_price, price);
    String euroSymbol = getResources().getString(R.string.euro_symbol);

    ssb.append(priceText);
    // Everything up to and including the euro symbol gets the price style; the remainder gets the
    // period style. If the symbol ends at index 6, characters 0 to 6 are price-styled and 6 to the
    // end are period-styled.
    ssb.setSpan(new TextAppearanceSpan(getContext(), R.style.Talvovio_Option_List_Price),
      0, // Start
      priceText.indexOf(euroSymbol) + euroSymbol.length(), // Stop
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    ssb.setSpan(new TextAppearanceSpan(getContext(), R.style.Talvovio_Option_List_Period),
      priceText.indexOf(euroSymbol) + euroSymbol.length(), // Start
      priceText.length(), // Stop
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    return ssb;
  }

  private SpannableStringBuilder getStyledPriceLabel() {
    SpannableStringBuilder priceLabel = new SpannableStringBuilder();
    priceLabel.append(getResources().getString(R.string.mixer_confirm_total_price_label));

    // Only the first 13 characters of the label get the price style.
    priceLabel.setSpan(
      new TextAppearanceSpan(getContext(), R.style.Talvovio_Option_List_Price),
      0,
      13,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    return priceLabel;
  }

  public void setTotalPrice(float price) {
    // Both texts are rebuilt on every call, so the label is also set even when only the price
    // changes.
    totalPriceLabel.setText(getStyledPriceLabel(), TextView.BufferType.SPANNABLE);
    totalPrice.setText(buildTotalPriceText(price), TextView.BufferType.SPANNABLE);
  }
}
