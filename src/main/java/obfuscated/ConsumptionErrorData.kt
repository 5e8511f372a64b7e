package obfuscated

import de.talvovio.meincongstar.core.models.consumption.data.DataConsumption

/**
 * What a data consumption card shows in place of the volume (no data pass to show, speed stepped
 * down, or the consumption could not be loaded): the consumption's title and subtitle, which
 * DataConsumptionTitleMapper has set to the app's own message for each failed update state;
 * [highlightTitle] marks the title of a failed update.
 */
data class ConsumptionErrorData(
    val title: String?,
    val subTitle: String?,
    val highlightTitle: Boolean,
)

/** The card's header texts for this consumption. */
fun DataConsumption.toHeadersData(): ConsumptionErrorData =
    ConsumptionErrorData(title = title, subTitle = subtitle, highlightTitle = updateFailed)
