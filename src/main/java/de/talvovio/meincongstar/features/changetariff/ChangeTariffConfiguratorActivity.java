/*
 * Lets the user configure a tariff change: pick the regular or the flex variant of the target
 * product on two tabs, switch options on and off within their option groups, see the total price,
 * and continue. The intent extra supplies both product variants and the current contract. onCreate
 * selects one product, then bindContent fills headline, bullets, promotions, option rows and the
 * price block from whichever product is selected. The ids of checked options live in the list from
 * getOptionIds, which the switch listeners change in place; each change calls buildPrice, whose
 * result reaches the price block through onPriceChanged. The next button checks each group's
 * minimum selection count before starting either the bank account step or the shopping cart.
 */
package de.talvovio.meincongstar.features.changetariff;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.databinding.ChangeTariffConfiguratorBinding;
import de.talvovio.meincongstar.databinding.ChangeTariffProductPriceBinding;
import de.talvovio.meincongstar.features.changetariff.ChangeTariffData.Option;
import de.talvovio.meincongstar.features.changetariff.ChangeTariffData.OptionGroup;
import de.talvovio.meincongstar.features.changetariff.ChangeTariffData.Price;
import de.talvovio.meincongstar.features.changetariff.ChangeTariffData.Product;
import de.talvovio.meincongstar.features.changetariff.ChangeTariffData.Promotion;
import de.talvovio.meincongstar.features.changetariff.ChangeTariffData.SubGroup;
import de.talvovio.meincongstar.features.changetariff.bankaccount.ChangeTariffBankAccountActivity;
import de.talvovio.meincongstar.features.contracts.mars.ContractType;
import de.talvovio.meincongstar.shared.database.Footnote;
import de.talvovio.meincongstar.shared.tracking.TrackedEvents;
import de.talvovio.meincongstar.shared.tracking.TrackedViews;
import de.talvovio.meincongstar.shared.ui.customviews.CheckMarkListView;
import de.talvovio.meincongstar.shared.ui.dialogs.FullscreenDialog;
import de.talvovio.meincongstar.shared.util.TalvovioToast;
import de.talvovio.meincongstar.shared.util.DrawableUtil;
import de.talvovio.meincongstar.shared.util.ExternalUrls;
import de.talvovio.meincongstar.shared.util.ListUtility;
import de.talvovio.meincongstar.shared.util.StyledText;
import de.talvovio.meincongstar.shared.util.ViewUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ChangeTariffConfiguratorActivity extends ChangeTariffBaseActivity {

    @Inject
    TalvovioToast toast;

    @Inject
    ExternalUrls externalUrls;

    /**
     * Promotion list, its hint and its divider, passed together to updatePromotions so they are
     * shown or hidden as one.
     */
    @BindViews({
            R.id.change_tariff_configurator_product_promotion,
            R.id.change_tariff_configurator_product_promotion_hint,
            R.id.change_tariff_configurator_product_promotion_divider})
    List<View> productPromotionsContainer;

    @BindView(R.id.change_tariff_select_target_is_flex)
    TabLayout tabLayout;

    @BindView(R.id.change_tariff_configurator_toolbar)
    Toolbar toolbar;

    @BindView(R.id.change_tariff_configurator_next)
    Button btNext;

    @BindView(R.id.change_tariff_configurator_product_headline)
    TextView tvHeadline;

    @BindView(R.id.change_tariff_configurator_product_bullets)
    LinearLayout bulletsView;

    @BindView(R.id.change_tariff_configurator_product_pib)
    TextView tvPibLink;

    @BindView(R.id.change_tariff_option_configurator_title)
    TextView tvOptionConfiguratorTitle;

    @BindView(R.id.change_tariff_option_configurator_subtitle)
    TextView tvOptionConfiguratorSubtitle;

    @BindView(R.id.change_tariff_configurator_product_promotion)
    CheckMarkListView productPromotionView;

    @BindView(R.id.change_tariff_configurator_option_list)
    LinearLayout optionList;

    @BindView(R.id.change_tariff_product_price)
    View totalPrice;

    @BindView(R.id.change_tariff_configurator_product_promotion_divider)
    ImageView ivProductPromotionDivider;

    @BindView(R.id.change_tariff_configurator_error)
    TextView tvError;

    @BindView(R.id.change_tariff_configurator_main_content)
    ViewGroup mainContent;

    @BindView(R.id.change_tariff_configurator_product_price_parent)
    View totalPriceParent;

    /**
     * Parcel read from the launching intent in onCreate; holds the regular and flex product
     * (either may be null), the current contract and its type, and whether that contract is
     * eligible for the change.
     */
    ChangeTariffConfiguratorData configuratorData;

    /**
     * Recreated on each bindContent call, so it is null until the first one; onPriceChanged
     * dereferences it without a check.
     */
    private ChangeTariffPriceViewModel priceViewModel;

    public void setHeadline(String string) {
        this.tvHeadline.setText(string);
    }

    /**
     * Linear search over the selected product's groups by id; an id that matches none throws
     * instead of returning null, so callers such as onOptionChecked never get a null group.
     */
    public OptionGroup findOptionGroup(String groupId) {
        for (OptionGroup group : getProduct().getOptionGroups()) {
            if (group.getId().equals(groupId)) {
                return group;
            }
        }

        throw new IllegalStateException("Option group with id " + groupId + "not found");
    }

    /**
     * Reads the stored selection, not the switches, so the answer is right even for rows not built
     * yet.
     */
    boolean isOptionSelected(String optionId) {
        return getOptionIds().contains(optionId);
    }

    /**
     * Always returns true so the TabLayout's own touch handling never runs; the tab only changes
     * through the code below, and only if the target product exists.
     */
    public boolean onTabTouch(int tabIndex, MotionEvent event) {
        // only react once the touch is released
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }

        // Index 0 is the regular product and 1 the flex product; originalIndex is the other tab,
        // e.g. tapping 1 gives 0.
        boolean flexIsSelected = (tabIndex == 1);
        int originalIndex = 1 - tabIndex;

        ChangeTariffData.Product product = flexIsSelected
                ? configuratorData.getFlexProduct()
                : configuratorData.getProduct();
        // No product for the tapped tab: explain with the current product's reason text and leave
        // the tab and content as they are.
        if (product == null) {
            toast.show(this, getProduct().getPartnerProductIdMissingReason(), Toast.LENGTH_LONG);

            if (flexIsSelected) {
                trackEventWithValue(TrackedEvents.tapSelectFlex, "flexNotPossible");
            }

            return true;
        }

        ChangeTariffData.Product originalProduct = flexIsSelected
                ? configuratorData.getProduct()
                : configuratorData.getFlexProduct();
        // The tab being left keeps the selectable style only if its own product exists, so a
        // missing variant keeps its greyed look after a switch.
        @StyleRes int styleRes = (originalProduct == null)
                ? R.style.Talvovio_ChangeTariff_Tab_Unselectable_Text
                : R.style.Talvovio_ChangeTariff_Tab_Text;

        TabLayout.Tab tab = tabLayout.getTabAt(originalIndex);
        ViewUtility.applyTextAppearanceToTab(tabLayout, tab, styleRes);
        tabLayout.getTabAt(tabIndex).select();

        tab = tabLayout.getTabAt(tabIndex);
        ViewUtility.applyTextAppearanceToTab(tabLayout, tab, R.style.Talvovio_ChangeTariff_Tab_Selected_Text);
        // The new product must be selected before the views are cleared and rebuilt, since
        // everything below reads getProduct(). Tapping the tab that is already selected runs the
        // same rebuild.
        selectProduct(product);

        // Clearing bullets, options and promotions first keeps bindContent from appending to the
        // previous product's rows.
        bulletsView.removeAllViews();
        optionList.removeAllViews();
        productPromotionView.removeAllViews();
        toolbar.setTitle(getProduct().getName());

        bindContent();

        buildPrice();

        if (flexIsSelected) {
            trackEventWithValue(TrackedEvents.tapSelectFlex, "flexPossible");
        }

        return true;
    }

    /**
     * Builds one option row, adds it to optionList and returns it; the Option is stored as the tag
     * so other methods can find the row with findViewWithTag.
     */
    private View createOptionView(@ColorInt int color, Option option) {
        View view = getLayoutInflater().inflate(
                R.layout.change_tariff_configurator_option, optionList, false);

        view.setTag(option);

        TextView promotionView = view.findViewById(R.id.change_tariff_configurator_option_promotion_hint);
        promotionView.setVisibility(option.isPromotionalOffer() ? View.VISIBLE : View.GONE);

        TextView titleView = view.findViewById(R.id.change_tariff_configurator_option_title);
        titleView.setText(option.getName());

        TextView priceView = view.findViewById(R.id.change_tariff_configurator_option_price);
        // The charged price comes first and an original price, if any, is appended struck through;
        // e.g. charged parts 4 and 99 become "4,99" inside the resource text, then a blank and the
        // struck original price.
        CharSequence originalPrice = createOriginalPriceText(option.getRecurringPrice());
        SpannableStringBuilder s = new SpannableStringBuilder(formatPriceText(option.getRecurringPrice()));
        s.append(originalPrice);
        priceView.setText(s);

        TextView durationView = view.findViewById(R.id.change_tariff_configurator_option_duration);
        durationView.setText(option.getRecurringPrice().getDurationLabel());

        SwitchCompat switchView = view.findViewById(R.id.change_tariff_configurator_option_switch);
        DrawableUtil.tintSwitch(color, switchView);
        // The listener is attached before the row is checked at the end, so restoring a selection
        // goes through onOptionChecked just like a user tap.
        switchView.setOnCheckedChangeListener((buttonView, isChecked) ->
                onOptionChecked(option, isChecked));

        ImageView footnoteView = view.findViewById(R.id.change_tariff_configurator_option_footnote);
        // Rows whose option has no footnotes hide the footnote icon; otherwise the icon is tinted
        // and a tap opens those footnotes.
        if (ListUtility.isEmpty(option.getFootnotes())) {
            footnoteView.setVisibility(View.GONE);
        } else {
            Drawable d = footnoteView.getDrawable();
            d = DrawableUtil.tint(d, color);
            footnoteView.setImageDrawable(d);
            footnoteView.setOnClickListener(v ->
                    showFootnotes(option.getFootnotes(), color));
        }

        TextView details = view.findViewById(R.id.change_tariff_configurator_option_details);
        details.setTextColor(color);
        details.setOnClickListener(v ->
                showOptionDetails(option));

        // The row must be attached before the setChecked call below, because onOptionChecked and
        // showConflictHint look the row up in optionList by tag. Checking a stored or preselected
        // option fires onOptionChecked, which records the id, may clear other options of a
        // single-choice group and rebuilds the price; a switch whose state does not change fires
        // nothing.
        optionList.addView(view);

        // update ui if stored in data
        switchView.setChecked(isOptionSelected(option.getId()) || option.isPreselected());

        return view;
    }

    /**
     * The group header uses the product's bullet color for both the title text and the tinted
     * group icon.
     */
    private View createOptionGroupHeader(OptionGroup group) {
        Product product = getProduct();
        int firstColor = ContextCompat.getColor(this, ChangeTariffIconsAndColors.getBulletColor(
                product.getType(), product.isHomespot()));

        View view = getLayoutInflater().inflate(
                R.layout.change_tariff_configurator_option_group, optionList, false);

        ImageView iconView = view.findViewById(R.id.change_tariff_configurator_option_group_icon);

        String title = group.getName();
        TextView titleView = view.findViewById(R.id.change_tariff_configurator_option_group_name);
        titleView.setText(title);
        titleView.setTextColor(firstColor);

        Drawable icon = ChangeTariffIconsAndColors.getOptionGroupIcon(
                this, group.getType(), firstColor);
        iconView.setImageDrawable(icon);
        return view;
    }

    /**
     * Unchecks every other selected option of the same group as conflictingOption and drops their
     * ids from the stored selection.
     */
    private void clearConflictingOptions(Option conflictingOption) {
        List<String> optionIds = getOptionIds();

        for (Option option : ListUtility.filter(getSelectedOptions(), o ->
                !conflictingOption.getId().equals(o.getId())
                        && conflictingOption.getGroupId().equals(o.getGroupId()))) {
            View optionView = optionList.findViewWithTag(option);
            // The row may not be built yet during a rebuild; drop its stored id so it starts unchecked.
            if (optionView == null) {
                optionIds.remove(option.getId());
                continue;
            }
            SwitchCompat switchView = optionView.findViewById(R.id.change_tariff_configurator_option_switch);
            // The listener is detached while unchecking so the change does not re-enter
            // onOptionChecked, which would repeat the id removal and rebuild the price once per
            // cleared option; the same listener is put back afterwards.
            switchView.setOnCheckedChangeListener(null);
            switchView.setChecked(false);
            optionIds.remove(option.getId());
            // attach again
            switchView.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onOptionChecked(option, isChecked));

            TextView conflictHint = optionView.findViewById(
                    R.id.change_tariff_configurator_option_conflict_hint);
            // The cleared row may still show its own conflict hint from when it was picked; hide
            // it.
            conflictHint.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds all option rows from scratch, inserting each group's header above that group's rows
     * and hiding the whole option section when there are none.
     */
    private void rebuildOptions() {
        optionList.removeAllViews();
        @ColorInt int color = getBackgroundColor();

        ImageView lastDivider = null;

        List<OptionGroup> groups = getProduct().getOptionGroups();
        if (groups != null) {
            for (OptionGroup group : getProduct().getOptionGroups()) {
                // Child count before this group's rows are appended; the header is inserted at
                // that index afterwards so it ends up above them. E.g. with 3 rows already present
                // and 2 new options, the header goes to index 3 and the options move to 4 and 5.
                int nextIndex = optionList.getChildCount();

                View view = null;
                for (SubGroup subGroup : group.getSubGroups()) {
                    for (Option option : subGroup.getOptions()) {
                        view = createOptionView(color, option);
                    }
                }

                // view is the last row of this group, or null if the group has no options, in
                // which case no header is added.
                if (view != null) {
                    View header = createOptionGroupHeader(group);
                    optionList.addView(header, nextIndex);

                    // The last row of each group gets a full-width divider by zeroing its side
                    // margins; lastDivider ends up on the very last row of the list, whose divider
                    // is hidden below.
                    lastDivider = view.findViewById(R.id.change_tariff_configurator_option_divider);
                    ConstraintLayout.LayoutParams params =
                            (ConstraintLayout.LayoutParams) lastDivider.getLayoutParams();
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                }
            }
        }

        // No rows at all: hide the list, its title and subtitle, and the divider below the
        // promotions.
        if (optionList.getChildCount() == 0) {
            optionList.setVisibility(View.GONE);
            tvOptionConfiguratorTitle.setVisibility(View.GONE);
            tvOptionConfiguratorSubtitle.setVisibility(View.GONE);

            ivProductPromotionDivider.setVisibility(View.GONE);
        } else {
            optionList.setVisibility(View.VISIBLE);
            tvOptionConfiguratorTitle.setVisibility(View.VISIBLE);
            tvOptionConfiguratorSubtitle.setVisibility(View.VISIBLE);

            if (lastDivider != null) {
                lastDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns "" when there is no original price, so the caller appends nothing. Otherwise the
     * text gets a leading blank, and the span runs from the price inside the formatted text to its
     * end, both shifted by one for that blank. E.g. formatted "was 12,99" with price "12,99":
     * indexOf gives 4, so the span covers 5 to 10 of " was 12,99". If the price does not occur in
     * the formatted text, indexOf gives -1 and the whole text is struck.
     */
    private CharSequence createOriginalPriceText(Price price) {
        if (TextUtils.isEmpty(price.getOriginalPriceString())) {
            return "";
        }

        String originalPrice = getResources().getString(
                R.string.change_tariff_original_price, price.getOriginalPriceString());
        SpannableStringBuilder sb = new SpannableStringBuilder(" ");
        sb.append(originalPrice);
        int start = originalPrice.indexOf(price.getOriginalPriceString()) + 1;
        int end = originalPrice.length() + 1;
        sb.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Joins the integer and fractional parts with a comma, e.g. 9 and 99 give "9,99", and passes
     * it with the duration label to the resource format.
     */
    private String formatPriceText(Price price) {
        return getString(R.string.change_tariff_price_in_euros,
                price.getChargedPriceInteger() + "," + price.getChargedPriceFraction(), price.getDurationLabel());
    }

    /**
     * Uses the same test as onTariffSelected, so the label names the step the button really opens.
     */
    private void updateNextButtonText() {
        if (isBankAccountRequired()) {
            btNext.setText(R.string.change_tariff_product_bank_account_button);
        } else {
            btNext.setText(R.string.change_tariff_product_next);
        }
    }

    /**
     * Selects the tab matching the current product and takes over touch handling of both tab
     * views; onCreate only calls it when the tabs are shown.
     */
    private void setupTabs() {
        @ColorInt int color = ContextCompat.getColor(this, getBackgroundColorRes());
        tabLayout.setSelectedTabIndicatorColor(color);
        boolean flexSelected = getProduct().isFlex();
        int selectedIndex = flexSelected ? 1 : 0;
        TabLayout.Tab tab = tabLayout.getTabAt(selectedIndex);
        tab.select();
        ViewUtility.applyTextAppearanceToTab(tabLayout, tab, R.style.Talvovio_ChangeTariff_Tab_Selected_Text);

        // the first child of the TabLayout holds the tab views
        ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);
        int tabCount = slidingTabStrip.getChildCount();
        // Exactly two tabs are required because onTabTouch maps index 0 to the regular product and
        // index 1 to the flex product.
        if (tabCount != 2) {
            throw new IllegalStateException("Unexpected number of tabs!");
        }
        for (int i = 0; i < tabCount; i++) {
            final int tabIndex = i;
            View tabView = slidingTabStrip.getChildAt(i);
            tabView.setOnTouchListener((v, event) ->
                    onTabTouch(tabIndex, event));
        }

        // The unselected tab is greyed when its product is missing; tapping it still reaches
        // onTabTouch, which shows the reason instead of switching.
        int otherIndex = 1 - selectedIndex;
        ChangeTariffData.Product otherProduct = (otherIndex == 0)
                ? configuratorData.getProduct()
                : configuratorData.getFlexProduct();
        if (otherProduct == null) {
            TabLayout.Tab otherTab = tabLayout.getTabAt(otherIndex);
            ViewUtility.applyTextAppearanceToTab(tabLayout, otherTab, R.style.Talvovio_ChangeTariff_Tab_Unselectable_Text);
        }
    }

    /**
     * True only when the current contract is prepaid, the target product is postpaid and the
     * current contract is not eligible; onTariffSelected then routes to the bank account step.
     */
    private boolean isBankAccountRequired() {
        return configuratorData.getContractType() == ContractType.PRE_PAID
                && getProduct().getType() == ContractType.POST_PAID
                && !configuratorData.isCurrentContractEligible();
    }

    /**
     * Fills every product-dependent view for the selected product; onCreate and each tab switch
     * call it, so each step must cope with being run again.
     */
    private void bindContent() {
        @ColorInt int backgroundColor = getBackgroundColor();
        @ColorInt int highlightColor = getHighlightColor();

        // Each call binds the included price layout again and gives it a fresh view model built
        // from the product's colors.
        ChangeTariffProductPriceBinding binding =
                DataBindingUtil.bind(findViewById(R.id.change_tariff_product_price));

        Spannable displayTitle = StyledText.create(this, R.string.change_tariff_total_price_title);
        priceViewModel = new ChangeTariffPriceViewModel(
                displayTitle, highlightColor, highlightColor, backgroundColor);
        binding.setViewModel(priceViewModel);
        binding.setLifecycleOwner(this);

        // priceViewModel is assigned just above, before this call and before rebuildOptions, whose
        // restored selections call buildPrice again.
        buildPrice();

        setHeadline(getProduct().getSubtitle());
        populateBullets(bulletsView, getProduct(), backgroundColor, highlightColor);

        showPibLink(getProduct().getProductInformationSheetUrl());

        // Promotions are collected from the product and all its options, not only the selected
        // ones.
        List<Promotion> promotions = collectPromotions(getProduct(), getAllOptions());
        updatePromotions(
                productPromotionsContainer,
                productPromotionView,
                promotions,
                R.color.change_tariff_configurator_promotions_color,
                R.color.change_tariff_configurator_promotions_color);

        rebuildOptions();

        // With neither promotions nor option rows, the main content turns black; otherwise it is
        // white.
        if (ListUtility.isEmpty(promotions) && optionList.getChildCount() == 0) {
            mainContent.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));
        } else {
            mainContent.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        }

        totalPriceParent.setBackgroundColor(backgroundColor);

        updateNextButtonText();
    }

    @Override
    protected void onPriceChanged(ChangeTariffData.Price price) {
        priceViewModel.updatePrice(price);
    }

    /**
     * Keeps the stored selection in step with a switch. A new check in a group with a maximum of
     * one and more than one option shows the conflict hint on the new row and unchecks the others;
     * the id is added only if absent, so re-checking after a rebuild does not duplicate it.
     */
    void onOptionChecked(Option option, boolean isChecked) {
        tvError.setVisibility(View.GONE);

        List<String> optionIds = getOptionIds();
        if (isChecked) {
            OptionGroup group = findOptionGroup(option.getGroupId());

            List<Option> options = getOptionsInGroup(group);
            if (group.getMaxSelectionCount() == 1 && options.size() > 1) {
                showConflictHint(group, option);
                clearConflictingOptions(option);
            }

            if (!optionIds.contains(option.getId())) {
                optionIds.add(option.getId());
            }
        } else {
            // Needs the row attached to optionList; unchecks made by clearConflictingOptions never
            // get here because the listener is detached there.
            View optionView = optionList.findViewWithTag(option);
            TextView conflictHint = optionView.findViewById(
                    R.id.change_tariff_configurator_option_conflict_hint);
            conflictHint.setVisibility(View.GONE);
            optionIds.remove(option.getId());
        }

        // The price is rebuilt after every change, checked or unchecked.
        buildPrice();
    }

    /**
     * Counts the checked switches of each group with a minimum above zero; the first group below
     * its minimum gets the error text with its name and ends the check. A product without groups
     * always passes.
     */
    private boolean validateOptionGroups() {
        if (getProduct().getOptionGroups() == null) {
            return true;
        }
        for (OptionGroup group : getProduct().getOptionGroups()) {
            if (group.getMinSelectionCount() > 0) {
                int count = 0;
                List<Option> options = getOptionsInGroup(group);

                for (Option option : options) {
                    // Reads the switches shown on screen rather than the stored ids, so every
                    // option of the group must have a row in optionList.
                    View optionView = optionList.findViewWithTag(option);
                    SwitchCompat switchView = optionView.findViewById(
                            R.id.change_tariff_configurator_option_switch);

                    if (switchView.isChecked()) {
                        count++;
                    }
                }

                if (count < group.getMinSelectionCount()) {
                    tvError.setText(getString(R.string.change_tariff_option_configurator_error,
                            group.getName()));
                    tvError.setVisibility(View.VISIBLE);
                    return false;
                }
            }
        }

        return true;
    }

    void selectProduct(Product product) {
        viewModel.setSelectedProduct(product);
    }

    /**
     * Shows the hint on the row of the option just checked, naming the group: text in the
     * highlight color on a bubble tinted with the background color, with a tinted info icon.
     */
    private void showConflictHint(OptionGroup conflictGroup, Option option) {
        View optionView = optionList.findViewWithTag(option);
        TextView tvConflictHint = optionView.findViewById(R.id.change_tariff_configurator_option_conflict_hint);
        tvConflictHint.setVisibility(View.VISIBLE);

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(getText(R.string.change_tariff_option_configurator_conflict_info));
        sb.append(" ");
        sb.append(getString(R.string.change_tariff_option_configurator_conflict_hint,
                conflictGroup.getName()));
        tvConflictHint.setText(sb, TextView.BufferType.SPANNABLE);
        @ColorInt int color = getHighlightColor();
        tvConflictHint.setTextColor(color);

        Drawable bubble = DrawableUtil.getDrawable(this, R.drawable.bubble_to_bottom_left);
        bubble = DrawableUtil.tint(bubble, getBackgroundColor());
        tvConflictHint.setBackground(bubble);

        Drawable icon = DrawableUtil.getDrawable(this, R.drawable.ic_info_white);
        Drawable tintedIcon = DrawableUtil.tint(icon, color);
        DrawableUtil.setCompoundDrawable(tvConflictHint, tintedIcon);

        // The top padding uses the horizontal margin, like the sides; only the bottom uses the
        // half vertical margin.
        int sidePadding = getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        int topPadding = getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        int bottomPadding = getResources().getDimensionPixelOffset(R.dimen.activity_vertical_half_margin);
        tvConflictHint.setPadding(sidePadding, topPadding, sidePadding, bottomPadding);
    }

    /**
     * The extra keys are plain strings that FullscreenDialog must read with exactly the same text;
     * the link color follows the product's background color.
     */
    public void showOptionDetails(Option option) {
        Intent intent = new Intent(this, FullscreenDialog.class);
        intent.putExtra("fullscreen dialog title", option.getName());
        intent.putExtra("fullscreen dialog content", option.getDetails());
        intent.putExtra("fullscreen dialog tracked view", TrackedViews.PRODUCT_CHANGE_MORE_DETAILS_VIEW);
        intent.putExtra("fullscreen dialog link color", getBackgroundColor());
        startActivity(intent);
    }

    /**
     * An empty or null URL hides the link; otherwise the icon is set and a tap opens the URL
     * through externalUrls.
     */
    public void showPibLink(String url) {
        if (TextUtils.isEmpty(url)) {
            tvPibLink.setVisibility(View.GONE);
        } else {
            DrawableUtil.setCompoundDrawable(tvPibLink, R.drawable.ic_pib);
            tvPibLink.setVisibility(View.VISIBLE);
            tvPibLink.setOnClickListener(v ->
                    externalUrls.openUrl(this, url));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must follow super.onBackPressed so the slide-down animation applies to the closing of
        // this screen.
        overridePendingTransition(R.anim.do_nothing, R.anim.slide_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ChangeTariffConfiguratorBinding binding =
                DataBindingUtil.setContentView(this, R.layout.change_tariff_configurator);

        // The view model must exist before selectProduct, which stores the chosen product in it.
        viewModel = new ViewModelProvider(this).get(ChangeTariffConfiguratorViewModel.class);
        binding.setViewModel(viewModel);

        Intent intent = getIntent();
        configuratorData = intent.getParcelableExtra("change tariff configurator data");
        Product singleProduct = configuratorData.getProduct();
        Product flexProduct = configuratorData.getFlexProduct();
        // A configurator with only a flex product starts on the flex product.
        if (singleProduct == null) {
            singleProduct = flexProduct;
        }

        selectProduct(singleProduct);
        Product product = getProduct();
        @ColorRes int icon = ChangeTariffIconsAndColors.getTextColor(
                this, product.getType());
        viewModel.setTextColorResId(icon);
        @ColorRes int background = ChangeTariffIconsAndColors.getPrimaryColorRes(
                product.getType(), product.isHomespot());
        viewModel.setProductColorResId(background);
        viewModel.setSourceContract(configuratorData.getCurrentContract());

        // Views must be bound before setupTabs, initToolbar and bindContent, which all use the
        // bound fields.
        ButterKnife.bind(this);

        // Tabs are hidden only when there is no flex product and no reason text to explain that;
        // with a reason they stay, so that a tap can show it.
        if (flexProduct == null && TextUtils.isEmpty(product.getPartnerProductIdMissingReason())) {
            tabLayout.setVisibility(View.GONE);
        } else {
            setupTabs();
        }

        initToolbar(toolbar, product.getName(), R.drawable.ic_close_white);

        bindContent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar's close icon, closes the screen.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * A failed validation only shows the error text. On success the total is tracked with the
     * contract type as label, and the view model is passed on as the extra for the next step.
     */
    @OnClick(R.id.change_tariff_configurator_next)
    public void onTariffSelected() {
        if (validateOptionGroups()) {
            Price price = buildPrice();
            double total = price.getChargedPrice();
            String contractType = getContractTypeKey();
            trackEventWithValueAndParams(TrackedEvents.productTotalPriceSelected, total,
                    Collections.singletonMap("label", contractType));

            Intent intent;

            if (isBankAccountRequired()) {
                intent = new Intent(this, ChangeTariffBankAccountActivity.class);
            } else {
                intent = new Intent(this, ChangeTariffShoppingCartActivity.class);
            }

            intent.putExtra("selected tariff data", viewModel);

            startActivity(intent);
        }
    }

    /**
     * Copies the product's footnotes into a new list before adding those of the selected options,
     * so the product's own list is not extended.
     */
    @OnClick(R.id.change_tariff_configurator_product_promotion_hint)
    public void showProductFootnotes() {
        Product product = getProduct();
        List<Footnote> footnotes = new ArrayList<>(product.getFootnotes());
        for (Option option : getSelectedOptions()) {
            footnotes.addAll(option.getFootnotes());
        }
        showFootnotes(footnotes, getBackgroundColor());
    }
}
