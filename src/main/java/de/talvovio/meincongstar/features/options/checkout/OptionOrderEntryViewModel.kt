/*
 * Builds the display values for one option row in the order checkout from an OptionOrderEntry and
 * Android resources: the group icon, the title, the availability and description flags, the info
 * bubble text and a PriceModel. Every value is computed once, in property initializers and the
 * init block, so the object is a fixed snapshot of the entry. The init block reads dateString and
 * options, which works because Kotlin runs initializers in declaration order and both are declared
 * above it. Clicks on the price reach the caller through onOptionClicked, with the entry passed
 * back.
 */
package de.talvovio.meincongstar.features.options.checkout

import android.content.res.Resources
import android.text.SpannableStringBuilder
import androidx.core.content.res.ResourcesCompat
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.domain.OptionGroupType
import java.util.Locale
import obfuscated.DateFormatter
import obfuscated.DrawableTinter
import obfuscated.OptionOrderEntry
import obfuscated.PriceModel
import obfuscated.PromotionInfo
import obfuscated.RecurringPrice
import obfuscated.StringResolver

class OptionOrderEntryViewModel(
    private val resources: Resources,
    val optionOrderEntry: OptionOrderEntry,
    val onClick: (() -> Unit)?,
    val onOptionClicked: ((OptionOrderEntry) -> Unit)?
) {

    /**
     * A missing group type falls back to the group name of OptionGroupType.UNKNOWN, so this is
     * never null.
     */
    val groupType: String = optionOrderEntry.groupType?.groupName() ?: OptionGroupType.UNKNOWN.groupName()

    /**
     * Only six group types have an icon; any other type maps to -1, which takeIf turns into null,
     * so imageResource stays null and no drawable is loaded or tinted.
     */
    val imageResource = when (optionOrderEntry.groupType) {
        OptionGroupType.PHONE -> R.drawable.ic_phone_white
        OptionGroupType.SMS -> R.drawable.ic_sms_white
        OptionGroupType.INTERNET -> R.drawable.ic_surf_white
        OptionGroupType.PHONE_AND_SMS -> R.drawable.ic_phone_sms_white
        OptionGroupType.MUSIC -> R.drawable.ic_music_white
        OptionGroupType.VIDEO -> R.drawable.ic_video_white
        else -> -1
    }.takeIf { it != -1 }
        ?.let {
            DrawableTinter.tint(
                ResourcesCompat.getDrawable(resources, it, null),
                ResourcesCompat.getColor(resources, R.color.on_background, null)
            )
        }

    val title: String = optionOrderEntry.availableOption.name

    /**
     * The row counts as clickable only when a click handler was passed in.
     */
    val isClickable: Boolean = onClick != null

    /**
     * Null bullets count the same as empty ones: no description.
     */
    val hasDescription: Boolean = optionOrderEntry.bulletsHtml?.isNotEmpty() ?: false

    val isAvailable: Boolean = optionOrderEntry.availableOption.isAvailable

    val infoBubbleText: SpannableStringBuilder

    // format date string
    private val dateString: String? = optionOrderEntry.earliestChangeDate?.let {
        DateFormatter.format(it)
    }

    val options: List<PromotionInfo>? = optionOrderEntry.availableOption.promotions

    /**
     * One entry per promotion, in the same order; null when the option has no promotion list.
     */
    val optionNames: List<String?>? = options?.map {
        it.description
    }

    // Split price into big and small units by decimal dot
    val priceModel: PriceModel

    init {
        // The old option name picks the wording: with both a date and an old name the date is
        // included, with only an old name it is left out, and with no old name the generic order
        // text is used even if a date exists.
        infoBubbleText = if (dateString != null && optionOrderEntry.oldOptionName != null) {
            StringResolver.format(
                resources,
                R.string.info_bubble_option_change_with_date,
                dateString,
                optionOrderEntry.oldOptionName
            )
        } else if (optionOrderEntry.oldOptionName != null) {
            StringResolver.format(
                resources,
                R.string.info_bubble_option_change_without_date,
                optionOrderEntry.oldOptionName
            )
        } else {
            StringResolver.format(resources, R.string.info_bubble_option_order)
        }

        val cost = optionOrderEntry.availableOption.cost
        val optionId = optionOrderEntry.availableOption.id
        // The whole units come from the rounded amount before the comma, e.g. 4.5 gives "4" and
        // 4.999 gives "5".
        val costBigUnit = String.format(Locale.GERMAN, "%.2f", cost).split(",")[0]

        // The decimals after the comma, e.g. 4.5 formats as "4,50" and gives "50".
        val costSmallUnit = String.format(Locale.GERMAN, "%.2f", cost).split(",")[1]
        val originalCost = optionOrderEntry.availableOption.originalCost
        // A struck-through old price is shown only when cost and originalCost differ, e.g. cost
        // 9.99 and originalCost 12.99 gives "12,99"; equal values or two nulls give null.
        val oldPrice: String? = if ((cost == null && originalCost == null)
            || (cost != null && originalCost != null && cost == originalCost)
        ) {
            null
        } else {
            String.format(Locale.GERMAN, "%.2f", originalCost)
        }
        // The price callback hands this entry to onOptionClicked and does nothing when that is
        // null.
        priceModel = PriceModel(
            totalPriceTitle = resources.getText(R.string.total_price_title),
            promotionDescriptionTextColor = ResourcesCompat.getColor(resources, R.color.promotion_description_text, null),
            costTextColor = ResourcesCompat.getColor(resources, R.color.background, null),
            costBackgroundColor = ResourcesCompat.getColor(resources, R.color.secondary, null),
            priceViewModelCallback = { onOptionClicked?.invoke(optionOrderEntry) },
            offerCost = RecurringPrice(
                id = optionId,
                oldPrice = oldPrice,
                promotions = options,
                costBigUnit = costBigUnit,
                costSmallUnit = costSmallUnit,
            )
        )
    }

    companion object
}
