/*
 * Describes one clickable row of a list card. The secondary constructor supplies the right-arrow
 * icon, makes the row visible by default and leaves isExternalLink false.
 */
package obfuscated

import de.talvovio.ja.R

data class ListCardItem(
    val titleId: Int,
    val iconId: Int,
    val testTag: String,
    val visible: Boolean,
    val isExternalLink: Boolean = false,
    val onClick: () -> Unit
) {
    constructor(
        titleId: Int,
        testTag: String,
        visible: Boolean = true,
        onClick: () -> Unit
    ) : this(
        titleId,
        R.drawable.ic_fair_arrow_right,
        testTag,
        visible,
        onClick = onClick
    )
}
