/*
 * Base activity for tariff-change screens that reads the selected product, selected option IDs and
 * colors from the shared viewModel. buildPrice sums the product price and each selected option's
 * recurring price with BigDecimal, builds a Price, and passes it to the subclass through
 * onPriceChanged before returning it. Other helpers inflate bullet rows, toggle promotion views,
 * collect promotions, look up options and open a fullscreen footnote dialog. Almost every helper
 * reads viewModel directly, so a subclass must assign it first.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import butterknife.ViewCollections;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.contracts.mars.ContractType;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.shared.database.Footnote;
import de.talvovio.meincongstar.shared.tracking.TrackedViews;
import de.talvovio.meincongstar.shared.ui.customviews.CheckMarkListView;
import de.talvovio.meincongstar.shared.ui.dialogs.FullscreenDialog;
import de.talvovio.meincongstar.shared.util.FootnoteUtil;
import de.talvovio.meincongstar.shared.util.ListUtility;
import de.talvovio.meincongstar.shared.util.MathUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ChangeTariffBaseActivity extends BaseActivity {

    /**
     * Not assigned in this class. A subclass must set it before calling any getter here, or those
     * getters throw NullPointerException.
     */
    protected ChangeTariffConfiguratorViewModel viewModel;

    /**
     * Half-up to two places, e.g. 9.995 becomes 10.00 and 9.994 becomes 9.99, then converted to
     * double for the builder.
     */
    private double roundToCents(BigDecimal input) {
        return input.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Example: product charged 10.00 and original 15.00, plus one option at 5.00 and 5.00, gives
     * totals 15.00 and 20.00. The totals differ, so an original price string is produced.
     * BigDecimal.valueOf uses the double's canonical string, so repeated adds do not pick up
     * binary rounding drift.
     */
    protected ChangeTariffData.Price buildPrice() {
        ChangeTariffData.Product product = getProduct();

        BigDecimal monthlyFee = BigDecimal.valueOf(product.getPrice().getChargedPrice());
        BigDecimal originalMonthlyFee = BigDecimal.valueOf(product.getPrice().getOriginalPrice());

        for (ChangeTariffData.Option option : getSelectedOptions()) {
            monthlyFee = monthlyFee.add(BigDecimal.valueOf(option.getRecurringPrice().getChargedPrice()));
            originalMonthlyFee = originalMonthlyFee.add(BigDecimal.valueOf(option.getRecurringPrice().getOriginalPrice()));
        }

        // The original price is only shown if it differs from the current price
        String originalPriceString = monthlyFee.compareTo(originalMonthlyFee) == 0 ? null : MathUtil.formatGerman(originalMonthlyFee);

        ChangeTariffData.Price.PriceBuilder priceBuilder = ChangeTariffData.Price.newBuilder();
        priceBuilder.setChargedPrice(roundToCents(monthlyFee));
        // The integer and fraction parts are taken from the unrounded sum, while the charged price
        // above is the rounded double.
        priceBuilder.setChargedPriceInteger(MathUtil.toIntegerString(monthlyFee));
        priceBuilder.setChargedPriceFraction(MathUtil.getFractionalPart(monthlyFee));
        priceBuilder.setOriginalPrice(roundToCents(originalMonthlyFee));
        priceBuilder.setOriginalPriceString(originalPriceString);
        priceBuilder.setDurationLabel(product.getPrice().getDurationLabel());

        ChangeTariffData.Price price = priceBuilder.build();
        // The subclass hook runs synchronously on every build, before the caller receives the same
        // Price.
        onPriceChanged(price);
        return price;
    }

    protected abstract void onPriceChanged(ChangeTariffData.Price price);

    /**
     * The dialog title comes from one footnote, and the content joins every footnote in the list.
     * The link color is an already resolved color int, not a resource id.
     */
    protected void showFootnotes(List<Footnote> footnotes, @ColorInt int dialogColorAccent) {
        Intent intent = new Intent(this, FullscreenDialog.class);

        // The title comes from the first footnote the iterator yields, not a random one. An empty
        // list throws NoSuchElementException here.
        Footnote randomFootnote = footnotes.iterator().next();
        intent.putExtra("fullscreen dialog title", randomFootnote.getTitle());
        intent.putExtra("fullscreen dialog content", FootnoteUtil.joinFootnotes(footnotes));
        intent.putExtra("fullscreen dialog tracked view", TrackedViews.PRODUCT_CHANGE_FOOTNOTE_VIEW);
        intent.putExtra("fullscreen dialog link color", dialogColorAccent);
        startActivity(intent);
    }

    protected void updatePromotions(List<View> promotionViews,
                                    CheckMarkListView promotionListView,
                                    List<ChangeTariffData.Promotion> promotions,
                                    @ColorRes int promotionIconColorRes,
                                    @ColorRes int promotionTextColorRes) {

        // When there are no promotions, only the wrapper views are hidden. promotionListView keeps
        // whatever items it showed before.
        if (ListUtility.isEmpty(promotions)) {
            ViewCollections.run(promotionViews, (view, index) -> view.setVisibility(View.GONE));
        } else {
            ViewCollections.run(promotionViews, (view, index) -> view.setVisibility(View.VISIBLE));
            List<String> promotionTexts = new ArrayList<>();
            for (ChangeTariffData.Promotion promotion : promotions) {
                promotionTexts.add(promotion.getDescription());
            }

            // Descriptions keep the order of the promotions list. Both colors are resolved from
            // resource ids against this activity.
            promotionListView.setItemsWithColors(
                    ContextCompat.getColor(this, promotionTextColorRes),
                    ContextCompat.getColor(this, promotionIconColorRes),
                    promotionTexts);
        }
    }

    /**
     * The result holds the product's promotions first, then each selected option's promotions in
     * the order of selectedOptions. A null product promotion list is skipped. Each option's
     * promotion list is passed to addAll, so it must not be null.
     */
    protected List<ChangeTariffData.Promotion> collectPromotions(ChangeTariffData.Product product,
                                                                 List<ChangeTariffData.Option> selectedOptions) {
        List<ChangeTariffData.Promotion> optionPromotions = new ArrayList<>();
        for (ChangeTariffData.Option selectedOption : selectedOptions) {
            optionPromotions.addAll(selectedOption.getRecurringPrice().getPromotions());
        }
        if (product.getPrice().getPromotions() == null) {
            return optionPromotions;
        } else {
            return ListUtility.concat(product.getPrice().getPromotions(), optionPromotions);
        }
    }

    protected void bindBulletIcon(ChangeTariffData.Bullet bullet, View bulletView, int optionGroupColor) {
        ImageView icon = bulletView.findViewById(R.id.change_tariff_configurator_product_bullet_icon);
        // optionGroupColor is a resolved color int. It tints the icon chosen for the bullet's
        // type.
        icon.setImageDrawable(ChangeTariffIconsAndColors.getOptionGroupIcon(this, bullet.getType(), optionGroupColor));
    }

    /**
     * The bullet color depends only on product type and homespot flag, so it is resolved once
     * outside the loop. Each bullet gets its own inflated row.
     */
    protected void populateBullets(ViewGroup featuresContainer, ChangeTariffData.Product product, @ColorInt int activeColor, @ColorInt int activeColorText) {
        List<ChangeTariffData.Bullet> bullets = product.getBullets();

        @ColorRes int colorRefPrimary = ChangeTariffIconsAndColors.getBulletColor(product.getType(), product.isHomespot());
        int colorPrimary = ContextCompat.getColor(this, colorRefPrimary);

        for (ChangeTariffData.Bullet bullet : bullets) {
            // The row is inflated with the container as parent so its layout params apply.
            // attachToRoot is false, so the row itself is returned and is then added explicitly.
            View bulletView = getLayoutInflater().inflate(R.layout.change_tariff_configurator_product_bullet, featuresContainer, false);
            featuresContainer.addView(bulletView);
            bindBulletIcon(bullet, bulletView, colorPrimary);

            TextView promotionHint = bulletView.findViewById(R.id.change_tariff_configurator_product_bullet_promotion_hint);

            TextView descriptionTextView = bulletView.findViewById(R.id.change_tariff_configurator_product_bullet_description);
            SpannableStringBuilder description = buildDescription(bullet.getDescription(), colorPrimary, bullet.getAdditionalDescription());
            descriptionTextView.setText(description, TextView.BufferType.SPANNABLE);

            promotionHint.setTextColor(activeColorText);
            promotionHint.setBackgroundColor(activeColor);
            // The hint is always colored with the active colors, but it is only visible for
            // bullets flagged as promotional offers.
            promotionHint.setVisibility(bullet.isPromotionalOffer() ? View.VISIBLE : View.GONE);

            TextView bulletPromotionalTextView = bulletView.findViewById(R.id.change_tariff_configurator_product_bullet_promotional_text);
            // An empty or null promotional description hides the row, so rows from the same layout
            // never show stale text.
            if (TextUtils.isEmpty(bullet.getPromotionalDescription())) {
                bulletPromotionalTextView.setVisibility(View.GONE);
            } else {
                SpannableStringBuilder promotionalText = buildPromotionText(bullet.getPromotionalDescription());
                bulletPromotionalTextView.setText(promotionalText, TextView.BufferType.SPANNABLE);
                bulletPromotionalTextView.setTextColor(activeColor);
                bulletPromotionalTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    String getTariffName() {
        return getProduct().getName();
    }

    /**
     * The first group whose subgroups contain an option equal to the argument is returned, and
     * null if none matches. Unlike getAllOptions, this does not skip null lists, groups or
     * subgroups.
     */
    protected ChangeTariffData.OptionGroup findOptionGroup(ChangeTariffData.Option option) {
        List<ChangeTariffData.OptionGroup> optionGroups = getProduct().getOptionGroups();
        for (ChangeTariffData.OptionGroup optionGroup : optionGroups) {
            List<ChangeTariffData.SubGroup> subGroups = optionGroup.getSubGroups();
            for (ChangeTariffData.SubGroup subGroup : subGroups) {
                List<ChangeTariffData.Option> options = subGroup.getOptions();
                for (ChangeTariffData.Option optionLoop : options) {
                    if (optionLoop.equals(option)) {
                        return optionGroup;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns all options of all option groups of the current product.
     *
     * @return a list of options.
     */
    public List<ChangeTariffData.Option> getAllOptions() {
        // A null option-group list yields an empty list. Null groups and null subgroups are
        // skipped, and options are appended in group, then subgroup order.
        ChangeTariffData.Product product = getProduct();
        List<ChangeTariffData.Option> options = new ArrayList<>();
        if (product.getOptionGroups() != null) {
            for (ChangeTariffData.OptionGroup groups : product.getOptionGroups()) {
                if (groups != null)
                    for (ChangeTariffData.SubGroup subGroup : groups.getSubGroups())
                        if (subGroup != null)
                            options.addAll(subGroup.getOptions());
            }
        }

        return options;
    }

    /**
     * Returns all options of the given option group.
     *
     * @return a list of options.
     */
    public List<ChangeTariffData.Option> getOptionsInGroup(ChangeTariffData.OptionGroup group) {
        ChangeTariffData.Product product = getProduct();
        List<ChangeTariffData.Option> options = new ArrayList<>();
        if (product.getOptionGroups() != null) {
            for (ChangeTariffData.OptionGroup groups : product.getOptionGroups()) {
                // Groups are matched with equals, so if several groups equal the argument, the
                // options of all of them are added.
                if (groups != null && groups.equals(group))
                    for (ChangeTariffData.SubGroup subGroup : groups.getSubGroups())
                        if (subGroup != null)
                            options.addAll(subGroup.getOptions());
            }
        }

        return options;
    }

    @ColorInt
    protected int getBackgroundColor() {
        // Returns the resolved color int, while getBackgroundColorRes returns the matching
        // resource id for APIs that resolve colors themselves.
        return viewModel.getProductColor();
    }

    @ColorRes
    protected int getBackgroundColorRes() {
        return viewModel.getProductColorResId();
    }

    String getContractTypeKey() {
        ChangeTariffData.Product product = getProduct();
        // Prepaid wins over homespot: a PRE_PAID product with isHomespot true gives "prepaid".
        // Only non-prepaid products are split into "homespot" or "postpaid".
        return product.getType() == ContractType.PRE_PAID ?
                "prepaid" :
                (product.isHomespot() ? "homespot" : "postpaid");
    }

    protected List<String> getOptionIds() {
        // Flex products keep their selection in a separate ID list in the view model.
        return getProduct().isFlex() ? viewModel.getSelectedFlexOptionIds() : viewModel.getSelectedOptionIds();
    }

    public List<ChangeTariffData.Option> getSelectedOptions() {
        List<String> selectedOptions = getOptionIds();
        // The shortcut returns an immutable empty list, so callers must not add to the result.
        if (selectedOptions.isEmpty())
            return Collections.emptyList();

        // Options are kept by ID membership. A selected ID with no matching option in any group
        // contributes nothing.
        return ListUtility.filter(getAllOptions(), (o) -> selectedOptions.contains(o.getId()));
    }

    ChangeTariffData.Product getProduct() {
        return viewModel.getSelectedProduct();
    }

    protected ChangeTariffData.CurrentContract getCurrentContract() {
        return viewModel.getSourceContract();
    }

    protected ContractType getContractType() {
        return viewModel.getContractType();
    }

    /**
     * Color and bold cover only the description, not the appended promotion. For "10 GB" plus
     * "extra", the text is "10 GB extra" and both spans cover indices 0 to 5. EXCLUSIVE_EXCLUSIVE
     * means text later inserted at either edge is not styled.
     */
    protected SpannableStringBuilder buildDescription(String description, @ColorInt int colorPrimary, String promotion) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(description);
        if (!TextUtils.isEmpty(promotion)) {
            ssb.append(" ").append(promotion);
        }

        // set color specifics
        ssb.setSpan(new ForegroundColorSpan(colorPrimary), 0, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // set bold
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    protected SpannableStringBuilder buildPromotionText(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        // The bold span covers the whole text; the color is set on the TextView by the caller.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @ColorInt
    protected int getHighlightColor() {
        // The highlight color is the view model's text color as a resolved int.
        // getHighlightColorRes returns its resource id.
        return viewModel.getTextColor();
    }

    @ColorRes
    protected int getHighlightColorRes() {
        return viewModel.getTextColorResId();
    }

}
