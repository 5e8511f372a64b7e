/*
 * Builds themed Compose text inputs with platform autofill, an animated label and error or success
 * hints underneath. BaseTextInput keeps a local TextFieldValue for selection and composition, but
 * takes the text itself from the caller's value on every composition. It filters each edit, then
 * reports real text changes to the caller and to the system autofill manager. PasswordTextInput
 * and StandardTextInput wrap it with their own trailing icon and input rules. DecoratedTextField
 * arranges icons, label and inner field. For a floating label, LabelTransition supplies a 0 to 1
 * progress and MeasureHeightOfLabel supplies the label height, so Label can slide from the field's
 * center to its top.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.textinput

import android.os.Build
import android.view.View
import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.components.debounceClickable
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import obfuscated.FairDimens
import obfuscated.FairTextFieldColors
import obfuscated.FairTheme

/**
 * Controlled text input: the caller owns the text through value, and the field only proposes
 * edits. Each edit first has every forbiddenChars match removed and is then cut to maxInputLength
 * characters. With forbiddenChars \s and maxInputLength 3, typing "a b c d" yields "abcd", then
 * "abc". onValueChange fires only when the filtered text differs from the last value seen. Cursor
 * moves and selection changes stay local.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
internal fun BaseTextInput(
    modifier: Modifier = Modifier,
    value: AnnotatedString,
    testTag: String,
    label: String? = null,
    contentDescription: String? = null,
    errorText: String? = null,
    successText: String? = null,
    shouldFocus: Boolean = false,
    textIsSelectable: Boolean = true,
    leadingIcons: (@Composable () -> Unit)? = null,
    trailingIcons: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    maxLines: Int = 1,
    enabled: Boolean = true,
    hasFloatingLabel: Boolean = true,
    colors: TextFieldColors,
    forbiddenChars: Regex? = null,
    maxInputLength: Int = Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
    keyboardDoneAction: () -> Unit = {},
    focusRequester: FocusRequester = remember { FocusRequester() },
    onValueChange: (AnnotatedString) -> Unit,
    autofillTypes: ImmutableList<AutofillType>,
    onAutofill: (String) -> Unit
) {
    // One interaction source is shared by the inner field, the border color lookup and the
    // decoration box, so all three agree on whether the field is focused.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()
    val focusManager = LocalFocusManager.current
    // Only maxLines == 1 makes the field single-line; any other value, including 0, leaves it
    // multi-line.
    val singleLine = maxLines == 1
    // Any non-null errorText, even an empty one, gives the error border. The hint line below is
    // shown only for non-empty text.
    val hasError = errorText != null
    val view = LocalView.current
    val autofill = LocalAutofill.current
    // Remembered without keys, so the autofill types and onAutofill callback from the first
    // composition stay bound to this node.
    val autofillNode = remember { AutofillNode(autofillTypes = autofillTypes, onFill = onAutofill) }

    // Keyed on Unit, so this runs once when the input enters composition; turning shouldFocus on
    // later does not move focus.
    LaunchedEffect(Unit) {
        if (shouldFocus) {
            focusRequester.requestFocus()
        }
    }

    // Holds selection and IME composition across recompositions; its text is overwritten from
    // value on the next line each time.
    var textFieldValueState by remember { mutableStateOf(TextFieldValue(annotatedString = value)) }
    // If the caller rejects or rewrites an edit, the field shows the caller's value, not what was
    // typed. copy also clamps selection and composition into the new text length.
    val textFieldValue = textFieldValueState.copy(annotatedString = value)
    // Runs on every recomposition, so the autofill manager hears the current value even when the
    // caller changes it from outside.
    notifyAutofillValue(view, autofillNode, value)

    // Runs after each successful composition to bring the local state in line with the caller's
    // text.
    SideEffect {
        // A non-selectable text keeps its cursor collapsed at the end of the text
        if (!textIsSelectable && textFieldValue.text.lastIndex >= 0 && !textFieldValue.selection.collapsed) {
            textFieldValueState = textFieldValue.copy(
                selection = TextRange(textFieldValue.text.length, textFieldValue.text.length),
            )
            return@SideEffect
        }
        // The selection differs only when copy clamped it. State text "abcd" with cursor 4 and
        // caller value "ab" give a cursor clamped to 2, and that clamped value is stored here.
        if (textFieldValue.selection != textFieldValueState.selection ||
            textFieldValue.composition != textFieldValueState.composition
        ) {
            textFieldValueState = textFieldValue
        }
    }

    // Keyed on value, so each new caller value resets the baseline that the next edit is compared
    // against.
    var lastTextValue by remember(value) { mutableStateOf(value) }

    // Selection handles use the theme color directly, and the highlighted text background uses the
    // same color at 40% alpha.
    val selectionColor = FairTheme.colors.textSelection
    val textSelectionColors = TextSelectionColors(
        handleColor = selectionColor,
        backgroundColor = selectionColor.copy(alpha = 0.4f),
    )

    CompositionLocalProvider(LocalTextSelectionColors provides textSelectionColors) {
        Column(modifier = modifier.testTag(testTag)) {
            // The error width wins over the focused width when both apply.
            val borderWidth = when {
                hasError -> FairTheme.dimensions.textInputBorderWidthError
                isFocused.value -> FairTheme.dimensions.textInputBorderWidthFocused
                else -> FairTheme.dimensions.textInputBorderWidth
            }
            // Border color follows enabled, error and the current focus from the shared
            // interaction source.
            val border = BorderStroke(
                borderWidth,
                colors.indicatorColor(enabled, hasError, interactionSource).value,
            )
            val dimensions = FairTheme.dimensions
            // TextFieldDefaults is in scope only to reach indicatorLine. Both line thicknesses are
            // 0.dp, so no underline shows and the rounded border carries the state. focusRequester
            // is attached to this modifier, so shouldFocus and the icon clicks focus this inner
            // field.
            val textFieldModifier = with(TextFieldDefaults) {
                Modifier
                    .testTag("$testTag text field")
                    .composed {
                        // composed is needed to read LocalAutofillTree; adding the node lets
                        // filled values reach onAutofill.
                        LocalAutofillTree.current += autofillNode
                        // The node's window bounds are refreshed on every layout, so an autofill
                        // popup anchors at the field's current position.
                        onGloballyPositioned { autofillNode.boundingBox = it.boundsInWindow() }
                            .onFocusChanged { focusState ->
                                autofill?.run {
                                    // Autofill is offered only when focus arrives while the local
                                    // text is empty. Any other focus change cancels a pending
                                    // request for this node.
                                    if (focusState.isFocused && textFieldValueState.text.isEmpty()) {
                                        requestAutofillForNode(autofillNode)
                                    } else {
                                        cancelAutofillForNode(autofillNode)
                                    }
                                }
                            }
                    }
                    .indicatorLine(
                        enabled = enabled,
                        isError = hasError,
                        interactionSource = interactionSource,
                        colors = colors,
                        focusedIndicatorLineThickness = 0.dp,
                        unfocusedIndicatorLineThickness = 0.dp,
                    )
            }
                .border(border = border, shape = RoundedCornerShape(dimensions.textInputCornerRadius))
                .fillMaxWidth()
                .height(dimensions.textInputHeight)
                .background(
                    color = colors.backgroundColor(enabled).value,
                    shape = RoundedCornerShape(dimensions.textInputCornerRadius),
                )
                .focusRequester(focusRequester)

            // Every filtered edit is written to local state, so the cursor moves even when the
            // text is unchanged. copy(text) clamps the selection to the possibly shorter filtered
            // text.
            BasicTextField(
                value = textFieldValue,
                onValueChange = { newTextFieldValue ->
                    val filteredText = (forbiddenChars?.let { newTextFieldValue.text.replace(it, "") }
                        ?: newTextFieldValue.text).take(maxInputLength)
                    val newValue = newTextFieldValue.copy(text = filteredText)
                    textFieldValueState = newValue
                    val textChanged = lastTextValue != newValue.annotatedString
                    lastTextValue = newValue.annotatedString
                    if (textChanged) {
                        // Only real text changes reach the caller and the autofill manager; a
                        // cursor-only move sends nothing.
                        onValueChange(newValue.annotatedString)
                        notifyAutofillValue(view, autofillNode, newValue.annotatedString)
                    }
                },
                modifier = textFieldModifier,
                enabled = enabled,
                textStyle = FairTheme.typography.body.copy(color = colors.textColor(enabled).value),
                keyboardOptions = keyboardOptions,
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                    keyboardDoneAction()
                }),
                singleLine = singleLine,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(FairTheme.colors.cursor),
                decorationBox = { innerTextField ->
                    DecoratedTextField(
                        innerTextField = innerTextField,
                        value = textFieldValue.text,
                        testTag = testTag,
                        label = label,
                        contentDescription = contentDescription,
                        hasFloatingLabel = hasFloatingLabel,
                        leadingIcons = leadingIcons,
                        trailingIcons = trailingIcons,
                        interactionSource = interactionSource,
                        enabled = enabled,
                        colors = colors,
                    )
                },
            )
            // Error and success hints are independent; when both are non-empty, the error shows
            // first.
            if (!errorText.isNullOrEmpty()) {
                BottomLabel(
                    text = errorText,
                    testTag = "$testTag error hint",
                    color = FairTheme.colors.error,
                    style = FairTheme.typography.body,
                )
            }
            if (!successText.isNullOrEmpty()) {
                BottomLabel(
                    text = successText,
                    testTag = "$testTag success hint",
                    color = FairTheme.colors.success,
                    style = FairTheme.typography.body,
                )
            }
        }
    }
}

/**
 * Box wrapper so a modifier such as the floating label padding can be applied around the field's
 * own content.
 */
@Composable
internal fun InnerTextField(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier) {
        content()
    }
}

/**
 * Label text drawn in the placeholder color. Its vertical offset comes from measuredHeight and
 * labelProgress when both are given.
 */
@Composable
internal fun Label(
    text: String,
    testTag: String,
    paddingToTextInput: Dp = 0.dp,
    contentDescription: String? = null,
    style: TextStyle,
    measuredHeight: Dp?,
    labelProgress: Float?,
    colors: TextFieldColors,
    enabled: Boolean
) {
    // Moves the label from the vertical center of the input to its top while the label progresses
    val topPadding = if (measuredHeight != null && labelProgress != null) {
        // Example: an input height of 56dp and a label of 20dp give 18dp at progress 0, 9dp at 0.5
        // and 0dp at 1. The clamp keeps the offset at zero when the label is taller than the
        // input.
        lerp(
            FairTheme.dimensions.textInputHeight / 2 - measuredHeight / 2,
            0.dp,
            labelProgress,
        ).coerceAtLeast(0.dp)
    } else {
        // Without a measured height or progress, as for a non-floating label, the label gets no
        // top offset.
        0.dp
    }
    // Accessibility uses contentDescription when given and falls back to the visible text. One
    // line only, with an ellipsis on overflow.
    Text(
        text = text,
        modifier = Modifier
            .testTag(testTag)
            .padding(top = topPadding, bottom = paddingToTextInput)
            .semantics { this.contentDescription = contentDescription ?: text },
        color = colors.placeholderColor(enabled).value,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style,
    )
}

/**
 * Drives the floating label: the content lambda receives the animated progress and recomposes on
 * every animation frame.
 */
@Composable
internal fun LabelTransition(
    inputState: InputPhase,
    content: @Composable (Float) -> Unit,
) {
    val transition = updateTransition(inputState, label = "TextFieldInputState")
    // Progress moves with a default tween. Focused and unfocused-with-text share the target 1f, so
    // switching between those two states does not move the label.
    val labelProgress by transition.animateFloat(transitionSpec = { tween() }) { state ->
        when (state) {
            InputPhase.Focused -> 1f
            InputPhase.UnfocusedEmpty -> 0f
            InputPhase.UnfocusedNotEmpty -> 1f
        }
    }
    content(labelProgress)
}

/**
 * Password field that hides its text by default. It offers either a biometric icon or a show/hide
 * toggle, forbids whitespace and caps input at 32 characters.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun PasswordTextInput(
    modifier: Modifier = Modifier,
    value: AnnotatedString,
    testTag: String,
    label: String? = stringResource(R.string.login_password),
    contentDescription: String? = null,
    errorText: String? = null,
    successText: String? = null,
    maxLines: Int = 1,
    enabled: Boolean = true,
    hasFloatingLabel: Boolean = true,
    colors: TextFieldColors = FairTextFieldColors(),
    shouldFocus: Boolean = false,
    showBiometricIcon: Boolean = false,
    onBiometricIconClicked: () -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Password,
        imeAction = ImeAction.Done,
    ),
    keyboardDoneAction: () -> Unit,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onShowPasswordToggled: (Boolean) -> Unit,
    onValueChange: (AnnotatedString) -> Unit,
    onAutofill: (String) -> Unit = {}
) {
    // The show/hide toggle is offered only from API 26 (Android O) upward.
    val showEyeIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    // Starts hidden and persists across recompositions. The caller learns of each change through
    // onShowPasswordToggled but cannot set it.
    val showPassword = remember { mutableStateOf(false) }
    // The icon tint switches to the error state only for a non-empty errorText.
    val trailingIconColor = colors.trailingIconColor(enabled, !errorText.isNullOrEmpty()).value

    // The biometric icon takes precedence: when it is shown, the eye toggle never appears. The eye
    // appears only once there is text.
    val trailingIcon: @Composable () -> Unit = {
        if (showBiometricIcon) {
            val dimensions = FairTheme.dimensions
            Image(
                painter = painterResource(R.drawable.ic_fingerprint),
                contentDescription = stringResource(R.string.text_input_password_biometrics_icon_content_description),
                modifier = Modifier
                    .testTag("$testTag biometrics icon")
                    .padding(end = dimensions.textInputIconEndPadding)
                    .size(dimensions.textInputIconSize)
                    .debounceClickable(onClick = {
                        if (enabled) {
                            // Focus is requested before the biometric callback runs, so the field
                            // is focused when the callback acts. Clicks while disabled do nothing.
                            focusRequester.requestFocus()
                            onBiometricIconClicked()
                        }
                    }),
                colorFilter = ColorFilter.tint(trailingIconColor),
            )
        } else if (showEyeIcon && value.text.isNotEmpty()) {
            // The crossed eye and the "hide" description mark the state where the password is
            // visible.
            val iconRes = if (showPassword.value) R.drawable.ic_eye_crossed else R.drawable.ic_eye
            val contentDescriptionRes = if (showPassword.value) {
                R.string.text_input_password_hide_icon_content_description
            } else {
                R.string.text_input_password_show_icon_content_description
            }
            val dimensions = FairTheme.dimensions
            Image(
                painter = painterResource(iconRes),
                contentDescription = stringResource(contentDescriptionRes),
                modifier = Modifier
                    .testTag("$testTag toggle show password icon")
                    .padding(end = dimensions.textInputIconEndPadding)
                    .size(dimensions.textInputIconSize)
                    .debounceClickable(onClick = {
                        if (enabled) {
                            focusRequester.requestFocus()
                            // Flips visibility, then reports the new value. The next composition
                            // swaps the visual transformation accordingly.
                            showPassword.value = !showPassword.value
                            onShowPasswordToggled(showPassword.value)
                        }
                    }),
                colorFilter = ColorFilter.tint(trailingIconColor),
            )
        }
    }

    // Passes textIsSelectable = false, so the cursor stays collapsed at the end. Whitespace typed
    // or pasted is removed before the 32 character cut, and autofill is tagged as a password.
    BaseTextInput(
        modifier = modifier,
        value = value,
        testTag = testTag,
        label = label,
        contentDescription = contentDescription,
        errorText = errorText,
        successText = successText,
        shouldFocus = shouldFocus,
        textIsSelectable = false,
        trailingIcons = trailingIcon,
        visualTransformation = if (showPassword.value) {
            VisualTransformation.None
        } else {
            PasswordVisualTransformation()
        },
        maxLines = maxLines,
        enabled = enabled,
        hasFloatingLabel = hasFloatingLabel,
        colors = colors,
        forbiddenChars = Regex("\\s"),
        maxInputLength = 32,
        keyboardOptions = keyboardOptions,
        keyboardDoneAction = keyboardDoneAction,
        focusRequester = focusRequester,
        onValueChange = { onValueChange(it) },
        autofillTypes = persistentListOf(AutofillType.Password),
        onAutofill = onAutofill,
    )
}

/**
 * General text field whose trailing icon clears the content. Input rules and autofill types are
 * passed through to BaseTextInput unchanged. The default IME action is Next, and no autofill type
 * is set by default.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun StandardTextInput(
    modifier: Modifier = Modifier,
    value: AnnotatedString,
    testTag: String,
    label: String? = null,
    contentDescription: String? = null,
    errorText: String? = null,
    successText: String? = null,
    maxLines: Int = 1,
    enabled: Boolean = true,
    shouldFocus: Boolean = false,
    hasFloatingLabel: Boolean = true,
    forbiddenChars: Regex? = null,
    maxInputLength: Int = Int.MAX_VALUE,
    colors: TextFieldColors = FairTextFieldColors(),
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Next,
    ),
    focusRequester: FocusRequester = remember { FocusRequester() },
    onValueChange: (AnnotatedString) -> Unit,
    autofillTypes: ImmutableList<AutofillType> = persistentListOf(),
    onAutofill: (String) -> Unit = {}
) {
    // The clear icon appears only while there is text. Its tint always uses the non-error state.
    val trailingIcon: @Composable () -> Unit = {
        if (value.text.isNotEmpty()) {
            val dimensions = FairTheme.dimensions
            Image(
                painter = painterResource(R.drawable.ic_cross_circle),
                contentDescription = stringResource(R.string.text_input_delete_icon_content_description),
                modifier = Modifier
                    .padding(end = dimensions.textInputIconEndPadding)
                    .size(dimensions.textInputIconSize)
                    .debounceClickable(onClick = {
                        if (enabled) {
                            // The empty value goes straight to the caller without the field's
                            // filtering. The field is then refocused so typing can continue.
                            onValueChange(AnnotatedString(""))
                            focusRequester.requestFocus()
                        }
                    }),
                colorFilter = ColorFilter.tint(colors.trailingIconColor(enabled, false).value),
            )
        }
    }

    BaseTextInput(
        modifier = modifier,
        value = value,
        testTag = testTag,
        label = label,
        contentDescription = contentDescription,
        errorText = errorText,
        successText = successText,
        shouldFocus = shouldFocus,
        trailingIcons = trailingIcon,
        maxLines = maxLines,
        enabled = enabled,
        hasFloatingLabel = hasFloatingLabel,
        colors = colors,
        forbiddenChars = forbiddenChars,
        maxInputLength = maxInputLength,
        keyboardOptions = keyboardOptions,
        focusRequester = focusRequester,
        onValueChange = onValueChange,
        autofillTypes = autofillTypes,
        onAutofill = onAutofill,
    )
}

/**
 * Hint line under the input with a spacer above and a start indent.
 */
@Composable
internal fun BottomLabel(
    text: String,
    testTag: String,
    color: Color,
    style: TextStyle
) {
    val spacing = FairDimens.spacing
    Spacer(modifier = Modifier.fillMaxWidth().height(spacing.hintTopSpacing))
    Text(
        text = text,
        modifier = Modifier
            .testTag(testTag)
            .fillMaxWidth()
            .padding(start = spacing.hintStartPadding)
            .semantics { liveRegion = LiveRegionMode.Polite },
        color = color,
        style = style,
    )
}

/**
 * Lays out one row: leading icons, the label and field column, and trailing icons. Without a
 * label, the field gets plain padding and carries the content description itself.
 */
@Composable
internal fun DecoratedTextField(
    innerTextField: @Composable () -> Unit,
    value: String,
    testTag: String,
    label: String?,
    contentDescription: String? = label,
    hasFloatingLabel: Boolean,
    leadingIcons: (@Composable () -> Unit)? = null,
    trailingIcons: (@Composable () -> Unit)? = null,
    interactionSource: InteractionSource,
    enabled: Boolean,
    colors: TextFieldColors
) {
    val labelTestTag = "$testTag label"
    Row(verticalAlignment = Alignment.CenterVertically) {
        leadingIcons?.invoke()
        // An empty label counts as no label and takes the unlabeled branch.
        if (!label.isNullOrEmpty()) {
            Column(
                modifier = Modifier
                    .padding(horizontal = FairDimens.spacing.contentPadding)
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
            ) {
                // Floating mode: the label stays above the field and animates between the centered
                // and top positions.
                if (hasFloatingLabel) {
                    val inputState = when {
                        // Focus wins over emptiness, so a focused empty field already shows the
                        // label raised.
                        interactionSource.collectIsFocusedAsState().value -> InputPhase.Focused
                        value.isEmpty() -> InputPhase.UnfocusedEmpty
                        else -> InputPhase.UnfocusedNotEmpty
                    }
                    LabelTransition(inputState = inputState) { labelProgress ->
                        val style = FairTheme.typography.body
                        // The label is measured with the same style it is drawn in, so the
                        // centering offset matches its real height.
                        MeasureHeightOfLabel(text = label, style = style) { measuredHeight ->
                            Label(
                                text = label,
                                testTag = labelTestTag,
                                contentDescription = contentDescription,
                                style = style,
                                measuredHeight = measuredHeight,
                                labelProgress = labelProgress,
                                colors = colors,
                                enabled = enabled,
                            )
                        }
                    }
                    // Padding pushes the editable text below the raised label.
                    InnerTextField(
                        modifier = Modifier.padding(top = FairTheme.dimensions.textInputFloatingLabelPadding),
                        content = innerTextField,
                    )
                } else {
                    // Non-floating mode overlays the label on the field as a placeholder, and only
                    // while the text is empty.
                    Box {
                        if (value.isEmpty()) {
                            Label(
                                text = label,
                                testTag = labelTestTag,
                                contentDescription = contentDescription,
                                style = FairTheme.typography.body,
                                measuredHeight = null,
                                labelProgress = null,
                                colors = colors,
                                enabled = enabled,
                            )
                        }
                        InnerTextField(content = innerTextField)
                    }
                }
            }
        } else {
            Column(
                modifier = Modifier
                    .padding(FairDimens.spacing.contentPadding)
                    .semantics {
                        // The semantics description is set only when given. This column gets no
                        // label to fall back on.
                        if (contentDescription != null) {
                            this.contentDescription = contentDescription
                        }
                    },
                verticalArrangement = Arrangement.Center,
            ) {
                InnerTextField(content = innerTextField)
            }
        }
        // Trailing icons come last in the row, after the weighted label column when a label is
        // present.
        trailingIcons?.invoke()
    }
}

/**
 * Subcomposes the label text only to measure it and never places it. The measured height is passed
 * to content, and only the content is laid out.
 */
@Composable
internal fun MeasureHeightOfLabel(
    text: String,
    style: TextStyle,
    content: @Composable (Dp) -> Unit
) {
    // Measures the label first and hands its height to the content
    SubcomposeLayout { constraints ->
        val labelHeight = subcompose("label") {
            Text(text = text, style = style)
        }.maxOfOrNull { it.measure(constraints).height } ?: 0
        val contentPlaceables = subcompose("content") {
            // The pixel height is converted to dp with the layout's density before reaching the
            // content.
            content(labelHeight.toDp())
        }.map { it.measure(constraints) }
        val width = contentPlaceables.maxOfOrNull { it.width } ?: 0
        val height = contentPlaceables.maxOfOrNull { it.height } ?: 0
        // The layout takes the size of the largest content placeable, and every content placeable
        // sits at the top-left corner.
        layout(width, height) {
            contentPlaceables.forEach { it.placeRelative(0, 0) }
        }
    }
}

/**
 * Tells the system autofill service that the field identified by the node id now holds value.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal fun notifyAutofillValue(
    view: View,
    node: AutofillNode,
    value: CharSequence
) {
    // Does nothing below API 26. If no autofill manager is available, the safe call skips the
    // notification.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) view.context.getSystemService(AutofillManager::class.java)
        ?.notifyValueChanged(
            view, node.id, AutofillValue.forText(
                value
            )
        )
}
