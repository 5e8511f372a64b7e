/*
 * Renders one selectable option as a card: an optional floating label, an optional image, a top
 * row with a radio button or checkbox next to the price and extra text, and then an optional
 * description and details link. The card does not store whether it is selected. It reads
 * isSelected from SelectionBoxOptionData, and a tap only reports the event through
 * onSelectionEvent. When the caller flips isSelected, updateTransition animates a radius that
 * RevealSelection uses to draw a growing or shrinking circle around the last tapped point. The tap
 * handler in SelectionBoxOption writes touchPosition, and the reveal drawing reads it.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.extensions.screenHeight
import de.talvovio.meincongstar.core.extensions.screenWidth
import de.talvovio.meincongstar.core.ui.components.fairtheme.card.BaseCard
import kotlinx.collections.immutable.toImmutableList
import obfuscated.AppTheme
import obfuscated.BulletText
import obfuscated.SelectionBoxOptionColors
import obfuscated.SelectionBoxOptionData
import obfuscated.SelectionBoxTestTags

/**
 * @brief Draws a circle around the touch position that reveals the selected state of the card
 *
 * @param colors defines the color
 * @param radius radius of the reveal circle
 * @param touchPosition position that a user touches for animation
 */
@Composable
fun RevealSelection(
    colors: SelectionBoxOptionColors,
    radius: Dp,
    touchPosition: Offset
) {
    // The Box has no size or content of its own. All its output is the circle drawn in
    // drawWithContent. The Dp radius is converted to pixels at the current density, so a 360.dp
    // radius at density 3 draws 1080 px. A radius of 0.dp leaves nothing visible.
    Box(
        modifier = Modifier.drawWithContent {
            drawCircle(
                color = colors.revealColor,
                radius = radius.toPx(),
                center = touchPosition
            )
        }
    )
}

/**
 * @brief This function handles the selectionbox functionality
 *
 * @param selectionBoxOptionData data for the selectionbox
 * @param testTags testtags to test the selectionbox correctly under the hood
 * @param onSelectionEvent defines what selectionbox does if the card is clicked one
 * @param modifier modifiers
 * @param colors defines the color
 * @param onDetailEvent defines what selectionbox does if the details of the card are clicked
 */
@Composable
fun SelectionBoxOption(
    selectionBoxOptionData: SelectionBoxOptionData,
    testTags: SelectionBoxTestTags,
    onSelectionEvent: () -> Unit,
    modifier: Modifier = Modifier,
    colors: SelectionBoxOptionColors = SelectionBoxOptionColors(),
    onDetailEvent: (() -> Unit)? = null,
) {
    // Holds the last tap position, in the coordinates of the card that carries the pointerInput.
    // It starts at Offset.Zero, so a selection change before any tap reveals from the top-left
    // corner. It keeps the last value, so deselection shrinks the circle back toward the same
    // point.
    var touchPosition by remember { mutableStateOf(Offset.Zero) }

    // The transition follows isSelected from the data, so the animation runs only after the caller
    // updates that data in response to onSelectionEvent.
    val transition = updateTransition(selectionBoxOptionData.isSelected, "Reveal Transition")

    // Selected targets a radius equal to screenWidth (pixels converted to dp), which is large
    // enough to cover the card from any touch point. Unselected targets 0.dp. Both directions run
    // as a 300 ms tween. For example, 1080 px at density 3 gives a target of 360.dp.
    val radius by transition.animateDp(
        transitionSpec = { tween(300) }
    ) { selected ->
        if (selected) with(LocalDensity.current) { screenWidth.toDp() } else 0.dp
    }

    ConstraintLayout {
        // Both references are created even when no label is composed. The card's constraints still
        // refer to promotionLabel.
        val (optionCard, promotionLabel) = createRefs()
        //A label that floats on top of the option card
        if (!selectionBoxOptionData.label.isNullOrEmpty()) {
            // The label is only composed when the text is neither null nor empty.
            Label(
                selectionBoxOptionData.label,
                Modifier
                    .padding(end = AppTheme.dimensions.labelEndPadding)
                    .constrainAs(promotionLabel) {
                        // The label's top-left corner is pinned to the parent's top-left corner,
                        // so it overlaps the start of the card rather than pushing the card down.
                        absoluteLeft.linkTo(parent.absoluteLeft)
                        top.linkTo(parent.top)
                    },
                testTags.labelTag,
                colors.labelTextColor,
                colors.labelBackgroundColor
            )
        }

        //Card to select the option
        //Render the baseCard with the content inside
        BaseCard(
            modifier
                .fillMaxWidth()
                .pointerInput(onSelectionEvent) {
                    // Keying pointerInput on onSelectionEvent restarts gesture detection when a
                    // new callback instance arrives, so the latest lambda is the one invoked. The
                    // offset is stored before the callback runs, so the reveal centre is already
                    // updated when isSelected changes.
                    detectTapGestures(onTap = { offset ->
                        touchPosition = offset
                        onSelectionEvent()
                    })
                }
                .constrainAs(optionCard) {
                    // The card starts at the label's left edge and shares the parent top, which
                    // places the label over the card's top-left area.
                    absoluteLeft.linkTo(promotionLabel.absoluteLeft)
                    top.linkTo(parent.top)
                }
                .semantics(mergeDescendants = true) {
                    // With merged descendants, accessibility services treat the whole card as one
                    // control. Its role follows the selection mode, and selected mirrors
                    // isSelected from the data.
                    this.role = if (selectionBoxOptionData.isSingleSelection) Role.RadioButton else Role.Checkbox
                    this.selected = selectionBoxOptionData.isSelected
                },
            RoundedCornerShape(AppTheme.dimensions.cardCornerRadius),
            colors.priceCardBackgroundColor,
            colors.revealColor,
            0.dp,
            Color.Transparent,
            0.dp,
            PaddingValues()
        ) {
            // The reveal is emitted before the Column, inside the card, and takes the animated
            // radius and the stored tap position.
            RevealSelection(
                colors = colors,
                radius = radius,
                touchPosition = touchPosition
            )

            Column {
                OptionImage(
                    selectionBoxOptionData = selectionBoxOptionData,
                    colors = colors,
                    testTags = testTags
                )

                // The top row needs less space below it when a description or details link
                // follows. It gets mediumPadding in that case and largePadding when it is the last
                // element.
                val bottomPadding =
                    if (!selectionBoxOptionData.description.isNullOrEmpty() || onDetailEvent != null) {
                        AppTheme.dimensions.mediumPadding
                    } else {
                        AppTheme.dimensions.largePadding
                    }
                val dimensions = AppTheme.dimensions

                //Top row - Price etc
                TopRow(
                    selectionBoxOptionData = selectionBoxOptionData,
                    testTags = testTags,
                    onSelectionEvent = onSelectionEvent,
                    colors = colors,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensions.largePadding, bottom = bottomPadding)
                )

                // The description is only shown when it is non-null, and it sits under the top row
                // with smallPadding below it.
                selectionBoxOptionData.description?.let { description ->
                    Text(
                        text = description,
                        modifier = Modifier
                            .padding(
                                start = dimensions.startPadding,
                                end = dimensions.endPadding,
                                bottom = dimensions.smallPadding
                            )
                            .testTag(testTags.descriptionTag),
                        style = AppTheme.typography.bodyStyle
                    )
                }

                // The details link only appears when onDetailEvent is supplied. Its clickable
                // calls onDetailEvent and does not call onSelectionEvent.
                if (onDetailEvent != null) {
                    Text(
                        text = stringResource(R.string.more_details),
                        modifier = Modifier
                            .padding(start = dimensions.startPadding, bottom = dimensions.largePadding)
                            .testTag(testTags.moreDetailsTag)
                            .clickable { onDetailEvent() },
                        style = AppTheme.typography.bodyStyle.copy(textDecoration = TextDecoration.Underline)
                    )
                }
            }
        }
    }
}

/**
 * @brief draws the image of the card option
 *
 * @param selectionBoxOptionData data for the selection box
 * @param colors defines the color
 * @param testTags testtags to test the selectionbox correctly under the hood
 */
@Composable
fun OptionImage(
    selectionBoxOptionData: SelectionBoxOptionData,
    colors: SelectionBoxOptionColors,
    testTags: SelectionBoxTestTags
) {
    // Nothing is rendered when image is null. Otherwise the value is passed to GlidePreLoadImage
    // as the image source.
    selectionBoxOptionData.image?.let { imageUrl ->
        val dimensions = AppTheme.dimensions
        // Padding is applied before clip and background, so the coloured area is inset. Only the
        // top corners are rounded. The height is a quarter of screenHeight converted to dp. For
        // example, 2400 px / 4 = 600 px, which is 200.dp at density 3.
        Row(
            modifier = Modifier
                .padding(dimensions.imagePadding)
                .clip(
                    RoundedCornerShape(
                        topStart = dimensions.imageCornerRadius,
                        topEnd = dimensions.imageCornerRadius
                    )
                )
                .background(colors.optionImageBackgroundColor)
                .fillMaxWidth()
                .height(with(LocalDensity.current) { (screenHeight / 4).toDp() }),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            GlidePreLoadImage(
                Modifier
                    .padding(vertical = dimensions.imagePadding)
                    .testTag(testTags.imageTag),
                imageUrl,
                ContentScale.FillHeight
            )
        }
    }
}

/**
 * @brief Draws the top row with the price and some additional information
 *
 * @param selectionBoxOptionData data for the selectionBox
 * @param testTags testtags to test the selectionbox correctly under the hood
 * @param onSelectionEvent defines what selectionbox does if the card is clicked one
 * @param colors defines the color
 * @param modifier modifiers
 */
@Composable
fun TopRow(
    selectionBoxOptionData: SelectionBoxOptionData,
    testTags: SelectionBoxTestTags,
    onSelectionEvent: () -> Unit,
    colors: SelectionBoxOptionColors,
    modifier: Modifier = Modifier
) {
    // SpaceBetween pushes the price group to the start and the additional text to the end when
    // there is leftover width.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        val typography = AppTheme.typography
        val dimensions = AppTheme.dimensions

        // The price keeps its own width (one line); the additional information text takes the
        // width that remains after it.
        BulletLayout(
            {
                // Radio button for single selection, checkbox otherwise
                if (selectionBoxOptionData.isSingleSelection) {
                    // clearAndSetSemantics removes this button from the accessibility tree, so the
                    // card's merged semantics carry the role and the selected state. The onClick
                    // forwards to onSelectionEvent without changing anything locally.
                    RadioButton(
                        selected = selectionBoxOptionData.isSelected,
                        onClick = { onSelectionEvent() },
                        modifier = Modifier
                            .testTag(testTags.radioButtonTag)
                            .padding(start = dimensions.smallPadding)
                            .clearAndSetSemantics { },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = colors.radioButtonColor,
                            unselectedColor = colors.radioButtonColor
                        ),
                        backgroundColor = colors.radioButtonBackgroundColor
                    )
                } else {
                    // onCheckedChange ignores the new value it receives. The checked state always
                    // comes from isSelected in the data, so it changes only after the caller
                    // updates that data.
                    Checkbox(
                        checked = selectionBoxOptionData.isSelected,
                        onCheckedChange = { onSelectionEvent() },
                        modifier = Modifier
                            .testTag(testTags.checkboxTag)
                            .padding(start = dimensions.smallPadding),
                        colors = CheckboxDefaults.colors(
                            colors.radioButtonColor,
                            colors.checkBoxColor,
                            colors.checkBoxColor,
                            colors.radioButtonColor,
                            colors.radioButtonColor
                        )
                    )
                }
            },
            listOf(
                BulletText(
                    selectionBoxOptionData.price,
                    typography.headlineStyle.copy(color = colors.textColor),
                    Modifier.testTag(testTags.priceTag),
                    false
                )
            ).toImmutableList(),
            Modifier.alignByBaseline()
        )

        // weight(1f, fill = false) lets the text take at most the width left after the price and
        // control, without stretching when it is short. alignByBaseline lines its first baseline
        // up with the price, which also uses alignByBaseline.
        Text(
            text = selectionBoxOptionData.additionalInformation,
            modifier = Modifier
                .alignByBaseline()
                .weight(1f, fill = false)
                .padding(
                    start = dimensions.mediumPadding,
                    end = dimensions.endPadding
                )
                .testTag(testTags.additionalInformationTag),
            style = typography.bodyStyle.copy(color = colors.secondaryTextColor)
        )
    }
}
