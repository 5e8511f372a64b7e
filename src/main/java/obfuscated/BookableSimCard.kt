package obfuscated

/**
 * A SIM card the selected contract can book: its number, its price per [priceDuration], the price
 * list and the footnotes of the price.
 */
data class BookableSimCard(
    val simCardNumber: String,
    val price: Double,
    val priceDuration: String?,
    val priceListUrl: String?,
    val footNotes: List<Footnote>,
)
