package obfuscated

/**
 * One option of a SelectionBoxOption card: the [price] with its [additionalInformation] in the
 * top row, an optional floating [label], header [image] (URL) and [description]; [isSelected]
 * marks it chosen, [isSingleSelection] shows a radio button instead of a checkbox.
 */
data class SelectionBoxOptionData(
    val price: String,
    val isSelected: Boolean,
    val additionalInformation: String = "",
    val label: String? = null,
    val description: String? = null,
    val image: String? = null,
    val isSingleSelection: Boolean = true,
)
