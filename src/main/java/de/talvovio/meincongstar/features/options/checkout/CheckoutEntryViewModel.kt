/*
 * Turns one checkout entry into ready-to-bind display values: an icon, an accent colour, a group
 * label, the order text, a cleaned HTML description, the pricing text and an info-bubble line. All
 * of them are computed once, at construction, from the entry, the presentation mode and the
 * optional product-sheet URL. Properties initialize top to bottom, so contingentUnitResId must
 * stay above confirmOrderText and contingentUnit. Two LiveEvents carry user actions outward:
 * loadFootnotes posts the entry's footnotes and emitProductSheetUrl posts the sheet URL. The
 * getters at the end expose the same values under other names.
 */
package de.talvovio.meincongstar.features.options.checkout

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.TextAppearanceSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.main.mars.ServicePresentation
import de.talvovio.meincongstar.features.options.formatPricingText
import de.talvovio.meincongstar.features.options.mars.OptionGroupType
import de.talvovio.meincongstar.features.options.mixer.MixerBubbleTextStyleUtil
import de.talvovio.meincongstar.shared.database.Footnote
import de.talvovio.meincongstar.shared.util.DrawableUtil
import de.talvovio.meincongstar.shared.util.HtmlHelper
import de.talvovio.meincongstar.shared.util.StyledText

class CheckoutEntryViewModel(
    private val context: Context,
    private val checkoutEntry: CheckoutEntry,
    servicePresentation: ServicePresentation,
    private val productInformationSheetURLString: String?
) : ViewModel() {

    val isMadeira = servicePresentation == ServicePresentation.MADEIRA

    val optionGroupTypeString =
        checkoutEntry.groupType?.stringRepresentation ?: OptionGroupType.UNKNOWN.stringRepresentation


    /**
     * -1 marks groups without a drawable, and hasIcon checks for it before anything is loaded.
     */
    private val iconResId =
        when (checkoutEntry.groupType) {
            OptionGroupType.TELEPHONY -> R.drawable.ic_phone
            OptionGroupType.SMS -> R.drawable.ic_sms
            OptionGroupType.TALVOVIO_TO_TALVOVIO -> R.drawable.ic_talvovio_to_talvovio
            OptionGroupType.DATA -> R.drawable.ic_data
            OptionGroupType.TELEPHONY_AND_SMS -> R.drawable.ic_phone_sms_white
            else -> -1
        }

    /**
     * CLASSIC presentation never shows an icon, even when a drawable exists, so icon stays null
     * there.
     */
    val hasIcon = servicePresentation != ServicePresentation.CLASSIC && iconResId != -1
    val icon = if (hasIcon) ContextCompat.getDrawable(context, iconResId) else null
    val notClassic = servicePresentation != ServicePresentation.CLASSIC
    /**
     * Madeira picks the prepaid mixer colours and every other presentation picks the postpaid
     * ones. TALVOVIO_TO_TALVOVIO and TELEPHONY_AND_SMS fall back to the default group colour in
     * both branches.
     */
    val accentColor = ContextCompat.getColor(
        context,
        if (isMadeira) {
            when (checkoutEntry.groupType) {
                OptionGroupType.TELEPHONY -> R.color.mixer_prepaid_phone_calls
                OptionGroupType.SMS -> R.color.mixer_prepaid_sms
                OptionGroupType.DATA -> R.color.mixer_prepaid_data
                else -> R.color.option_group_default
            }
        } else {
            when (checkoutEntry.groupType) {
                OptionGroupType.TELEPHONY -> R.color.mixer_postpaid_phone_calls
                OptionGroupType.SMS -> R.color.mixer_postpaid_sms
                OptionGroupType.DATA -> R.color.mixer_postpaid_data
                else -> R.color.option_group_default
            }
        }
    )

    /**
     * Uses the localized label when the type has a resource id, otherwise the enum constant name;
     * a null group type gives an empty string.
     */
    val groupLabel = checkoutEntry.groupType?.let {
        if (it.label != -1) {
            context.getText(it.label)
        } else {
            it.name
        }
    } ?: ""

    /**
     * Groups not listed resolve to R.string.empty, so they get no unit text.
     */
    private val contingentUnitResId =
        when (checkoutEntry.groupType) {
            OptionGroupType.TALVOVIO_TO_TALVOVIO -> R.string.minutes_abbreviated
            OptionGroupType.TELEPHONY -> R.string.minutes_abbreviated
            OptionGroupType.SMS -> R.string.sms
            OptionGroupType.DATA -> R.string.mb
            else -> R.string.empty
        }

    /**
     * Without an option title, the text comes from a template filled with the unit, e.g. the
     * minutes abbreviation for TELEPHONY.
     */
    val confirmOrderText = checkoutEntry.optionTitle
        ?: context.getString(
            R.string.confirm_order_null_option,
            context.getString(contingentUnitResId)
        )

    val hasProductInformationSheet = productInformationSheetURLString != null

    /**
     * These are assigned in init, which must run before descriptionText is read.
     */
    val hasDescription: Boolean
    val descriptionText: Spannable

    init {
        val rawHtml = checkoutEntry.mainContent
        // hasDescription reflects the raw HTML, but a null is still parsed as an empty string, so
        // descriptionText is always built.
        hasDescription = !rawHtml.isNullOrEmpty()

        val description = HtmlHelper.fromHtmlWithFlags(rawHtml ?: "", context, HtmlCompat.FROM_HTML_MODE_COMPACT)

        val drawable = DrawableUtil.getDrawable(context, R.drawable.ic_check_mark_small_white)

        // A throwaway TextView supplies the default text size in pixels, and the check mark
        // replacing bullets is sized to that square. drawable!! throws if no drawable is returned.
        val textSize = TextView(context).textSize.toInt()
        drawable!!.setBounds(0, 0, textSize, textSize)
        // This is the indent left after the icon. It goes negative when the text size exceeds
        // info_icon_width, e.g. 40 - 42 = -2, which coerceAtLeast(0) turns into 0.
        val iconWidth =
            context.resources.getDimensionPixelOffset(R.dimen.info_icon_width) - textSize

        var result = HtmlHelper.replaceBulletSpans(description, drawable, iconWidth.coerceAtLeast(0))

        // Removing RelativeSizeSpans makes all description text render at one size.
        result.getSpans(0, result.length, RelativeSizeSpan::class.java).forEach {
            result.removeSpan(it)
        }

        // Exactly one trailing newline is cut so the text does not end in an empty line.
        if(result.toString().endsWith("\n")) {
            result = SpannableStringBuilder(result, 0, result.length - 1)
        }

        descriptionText = result
    }

    val classic = servicePresentation == ServicePresentation.CLASSIC

    // the price style covers the first 12 characters of the title
    val totalPriceTitle =
        SpannableStringBuilder(context.getString(R.string.change_tariff_total_price_title)).apply {
            // The title string must be at least 12 characters long, since setSpan rejects an end
            // past the text.
            setSpan(
                TextAppearanceSpan(
                    context,
                    R.style.Talvovio_Option_List_Price
                ), 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

    /**
     * A missing available option yields an empty span.
     */
    val optionInfo =
        checkoutEntry.availableOption?.let {
            it.formatPricingText(
                context
            )
        } ?: SpannableString("")

    val promotionalOffer = checkoutEntry.availableOption?.option?.promotionalOffer ?: false

    val hasPriceUnit = checkoutEntry.availableOption?.priceUnit != null

    /**
     * Footnotes count only when a price unit exists; a non-empty list without one still gives
     * false.
     */
    val hasFootnotes = hasPriceUnit && !checkoutEntry.footnotes.isNullOrEmpty()

    val usesNewPresentation = servicePresentation != ServicePresentation.CLASSIC

    /**
     * A unit from the entry wins over the local fallback.
     */
    private val contingentUnit =
        checkoutEntry.contingentUnit ?: context.getString(contingentUnitResId)

    /**
     * With an earliest change date the change template, including that date, is used; otherwise
     * the order template is used. A missing amount shows as "0".
     */
    val infoBubbleText =
        checkoutEntry.earliestChangeDate?.let { earliestChangeDate ->
            MixerBubbleTextStyleUtil.createStyledDateText(
                context,
                R.string.mixer_info_bubble_option_change,
                checkoutEntry.contingentAmount ?: "0",
                contingentUnit,
                earliestChangeDate
            )
        } ?: StyledText.createStyledText(
            context,
            R.string.mixer_info_bubble_option_order, checkoutEntry.contingentAmount ?: "0", contingentUnit
        )

    val footnotesEvent = LiveEvent<Collection<Footnote>>()

    fun loadFootnotes() {
        // Null footnotes are sent as an empty list, so observers always receive a collection.
        footnotesEvent.value = checkoutEntry.footnotes ?: emptyList()
    }

    val productSheetEvent = LiveEvent<String>()

    fun emitProductSheetUrl() {
        // Observers receive null when no URL was given; hasProductInformationSheet tells the view
        // whether to offer this action.
        productSheetEvent.value = productInformationSheetURLString
    }

    fun showInfoSheet() = loadFootnotes()

    fun goToProductInformationSheet() = emitProductSheetUrl()

    /**
     * hasPromoText mirrors hasIcon, hasVisiblePromoText mirrors promotionalOffer, and both
     * optionNamePrice and optionNamePackagePrice return optionInfo.
     */
    val optionGroupType get() = optionGroupTypeString
    val color get() = accentColor
    val infoText get() = descriptionText
    val optionNamePromo get() = totalPriceTitle
    val hasNewPresentation get() = usesNewPresentation
    val hasOldPresentation get() = classic
    val isPromoted get() = promotionalOffer
    val hasPromoText get() = hasIcon
    val hasVisiblePromoText get() = promotionalOffer
    val optionGroupName get() = groupLabel
    val optionNamePrice get() = optionInfo
    val optionNamePackagePrice get() = optionInfo
    val hasAdditionalText get() = hasDescription
    val priceDescription get() = confirmOrderText

}
