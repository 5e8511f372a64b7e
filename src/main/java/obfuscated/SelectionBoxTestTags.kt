package obfuscated

/**
 * The test tags of a SelectionBoxOption card's parts; [prefix] starts each default tag.
 */
data class SelectionBoxTestTags(
    val prefix: String = "selection box",
    val labelTag: String = "$prefix label",
    val imageTag: String = "$prefix image",
    val radioButtonTag: String = "$prefix radio button",
    val checkboxTag: String = "$prefix checkbox",
    val priceTag: String = "$prefix price",
    val additionalInformationTag: String = "$prefix additional information",
    val descriptionTag: String = "$prefix description",
    val moreDetailsTag: String = "$prefix more details",
)
