/*
 * Lays out a bullet beside a column of stacked texts and vertically centers the bullet on the
 * first line of the first text. The content emits the bullet first, then one padded Box per
 * BulletText, rendered as Html or as plain Text. The measure policy depends on that order:
 * measurable 0 is the bullet and the rest are texts. The first text's layout callback writes its
 * first-line center into remembered state, which the measure policy reads to position the bullet.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.talvovio.meincongstar.core.util.html.Html
import kotlinx.collections.immutable.ImmutableList
import obfuscated.BulletText

@Composable
fun BulletLayout(
    bullet: @Composable () -> Unit,
    texts: ImmutableList<BulletText>,
    modifier: Modifier = Modifier,
    padding: Dp = 0.dp,
) {
    // Offset from the top of the first text to the middle of its first line. It is written by a
    // text layout callback and read during measurement, so a change re-runs the layout. It stays 0
    // until that callback fires.
    var firstLineVerticalCenter by remember { mutableIntStateOf(0) }
    Layout(
        content = {
            bullet()

            texts.forEachIndexed { index, bulletText ->
                Box(modifier = Modifier.padding(start = padding)) {
                    if (bulletText.isHtml) {
                        Html(
                            text = bulletText.text,
                            style = bulletText.style,
                            onTextLayout = { textLayoutResult ->
                                if (index == 0) {
                                    // Only index 0 writes the shared state, so later texts never
                                    // move the bullet. For example, a first line with top 0 and
                                    // bottom 40 gives a center of 20.
                                    val lineTop = textLayoutResult.getLineTop(0)
                                    val lineBottom = textLayoutResult.getLineBottom(0)
                                    firstLineVerticalCenter = ((lineTop + lineBottom) / 2).toInt()
                                }
                            },
                            modifier = bulletText.modifier,
                        )
                    } else {
                        Text(
                            text = bulletText.text,
                            style = bulletText.style,
                            modifier = bulletText.modifier,
                            onTextLayout = { textLayoutResult ->
                                if (index == 0) {
                                    val lineTop = textLayoutResult.getLineTop(0)
                                    val lineBottom = textLayoutResult.getLineBottom(0)
                                    firstLineVerticalCenter = ((lineTop + lineBottom) / 2).toInt()
                                }
                            },
                        )
                    }
                }
            }
        },
        modifier = modifier,
        measurePolicy =
        { measurables, constraints ->
            var maxWidth = constraints.maxWidth
            lateinit var bullet: Placeable
            val textPlaceables = mutableListOf<Placeable>()

            measurables.forEachIndexed { i, measurable ->
                if (i == 0) {
                    // The bullet takes its natural width (minWidth 0) but is still bounded by the
                    // incoming max width and height.
                    bullet =
                        measurable.measure(
                            constraints.copy(minWidth = 0),
                        )
                    // Texts get the width left beside the bullet, floored at 0. For example, a max
                    // of 300 with a 24 px bullet leaves 276.
                    maxWidth = (constraints.maxWidth - bullet.width).let {
                        if (it < 0) 0 else it
                    }
                } else {
                    // The min width also drops the bullet's width, so bullet plus text can fill a
                    // required minimum; a min of 0 gives 0.
                    val availableWidth = (constraints.minWidth - bullet.width).let {
                        if (it < 0) 0 else it
                    }
                    // If texts is empty, this list stays empty and the check below throws
                    // IllegalStateException.
                    textPlaceables.add(
                        measurable.measure(
                            constraints.copy(
                                minWidth = availableWidth,
                                maxWidth = maxWidth,
                            ),
                        ),
                    )
                }
            }

            check(textPlaceables.isNotEmpty())

            // Center the bullet vertically on the first text line.
            val bulletY = firstLineVerticalCenter
                .minus(
                    bullet.height.div(2),
                )

            val width = bullet.width + textPlaceables.maxOf { it.width }

            layout(width, textPlaceables.sumOf { it.height }) {
                // bulletY is negative when half the bullet height exceeds the line center (center
                // 10 and height 30 give -5). The layout height sums only the texts.
                bullet.place(0, bulletY)

                // Texts stack top to bottom in list order, each starting right of the bullet and
                // below the previous one.
                var y = 0
                textPlaceables.forEach {
                    it.place(
                        bullet.width,
                        y,
                    )

                    y += it.height
                }
            }
        },
    )
}
