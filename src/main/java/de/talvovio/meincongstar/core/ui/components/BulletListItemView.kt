/*
 * Builds one bullet-list entry from a description and an optional additional description, then
 * lays them out beside a bullet through BulletLayout.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import obfuscated.AppColors
import obfuscated.BulletItemTextStyles
import obfuscated.BulletText
import obfuscated.Dimensions
import de.talvovio.ja.R

@Composable
fun BulletListItemView(
    description: String?,
    index: Int,
    testTag: String,
    additionalDescription: String? = null,
    textStyles: BulletItemTextStyles = BulletItemTextStyles(),
) {
    // listOfNotNull drops the second entry when additionalDescription is null, so the list holds
    // one or two texts and is never empty, as BulletLayout's check requires. A null description
    // shows as "-".
    val bulletTexts: ImmutableList<BulletText> = listOfNotNull(
        BulletText(
            text = description ?: "-",
            style = textStyles.descriptionStyle.copy(color = AppColors.default.text),
            modifier = Modifier.testTag("$testTag usp description $index"),
            isHtml = false,
        ),
        additionalDescription?.let {
            // Both texts replace their style color with the default text color and render as plain
            // Text. Top padding separates this one from the description.
            BulletText(
                text = additionalDescription,
                style = textStyles.additionalDescriptionStyle.copy(color = AppColors.default.text),
                modifier = Modifier
                    .padding(top = Dimensions.default.textSpacing)
                    .testTag("$testTag usp additional description $index"),
                isHtml = false,
            )
        },
    ).toImmutableList()
    // Every test tag combines testTag and index, and bulletSpacing becomes the start padding of
    // each text.
    BulletLayout(
        bullet = {
            Bullet(
                contentDescription = stringResource(R.string.message_board_detail_usp_dot_icon_content_description),
                testTag = "$testTag usp icon $index",
                color = AppColors.default.icon,
            )
        },
        texts = bulletTexts,
        padding = Dimensions.default.bulletSpacing,
    )
}
