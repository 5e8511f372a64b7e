package de.talvovio.meincongstar.features.options

import obfuscated.AvailableOption
import obfuscated.BookedOption
import obfuscated.CheckoutEntry
import obfuscated.OptionOrderEntry

/**
 * The booked fields stay null when no booked option shares this option's instanceId.
 */
fun AvailableOption.toCheckoutEntry(
    bookedOptions: List<BookedOption>,
    productName: String
): CheckoutEntry {
    // the booked instance of this option, if any
    val bookedOption = bookedOptions.firstOrNull { it.instanceId == instanceId }

    // With no bullet points this still yields an empty "<ul></ul>", never a missing value.
    val detailsHtml = buildString {
        append("<ul>")
        append(
            bulletPoints.orEmpty().joinToString(separator = "") {
                "<li>$it</li>"
            }
        )
        append("</ul>")
    }

    // A missing price is sent as 0.0, not null.
    return CheckoutEntry(
        optionOrderEntry = OptionOrderEntry(
            this,
            name,
            detailsHtml,
            bookedOption?.earliestChangeDate,
            description,
            instanceId,
            bookedOption?.optionId,
            bookedOption?.optionName
        ),
        fixOptionOrderPrice = price?.toDouble() ?: 0.0,
        productName = productName
    )
}
