/*
 * Turns an HTML string into Compose text with tappable links, inline content and optional
 * selection. Html parses the string once per distinct text into an AnnotatedString plus a flow of
 * inline content maps, then hands both to ClickableHtmlText. ClickableHtmlText stores the latest
 * text layout and maps each tap position to a character offset, then to the matching "Link"
 * annotations. createHtmlConfig builds the default styling from theme colors and drawables, and
 * defaultLinkClickHandler opens a tapped link with an ACTION_VIEW intent.
 */
package de.talvovio.meincongstar.core.util.html

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.em
import de.talvovio.ja.R
import kotlinx.coroutines.flow.combine
import obfuscated.AppLogger
import obfuscated.AppMaterialTheme
import obfuscated.HtmlConfig
import obfuscated.InlineSpan
import obfuscated.linkAction

/**
 * Renders an [AnnotatedString] built from HTML and reports clicks on its "Link"
 * string annotations.
 *
 * If the text contains overlapping paragraph styles, the plain [fallBackText] is
 * shown instead.
 */
@Composable
fun ClickableHtmlText(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    fallBackText: String,
    style: TextStyle,
    inlineContent: Map<String, InlineTextContent>,
    // Called when a link is clicked in the text. If not null,
    // it is also exposed through the semantics of the text.
    onLinkClick: ((linkIndex: Int, link: String?) -> Unit)?,
    onTextLayout: ((TextLayoutResult) -> Unit)?,
    maxLines: Int,
    overflow: TextOverflow,
    textAlign: TextAlign = TextAlign.Start,
) {
    // The end offset is exclusive, so a tap on the character right after a link does not match it.
    // Every matching annotation is reported, not just the first.
    val onTextClicked = { offset: Int ->
        text.getStringAnnotations(
            tag = "Link",
            start = 0,
            end = text.length
        ).forEachIndexed { index, c ->
            if (offset >= c.start && offset < c.end) {
                // The link's position among all links is passed along with its target.
                onLinkClick?.invoke(index, c.item.ifBlank { null })
            }
        }
    }
    // Filled by BasicText's onTextLayout and read by the tap detector. Until the first layout it
    // is null, so taps before then are ignored.
    var layoutResult: TextLayoutResult? by remember { mutableStateOf(null) }

    // The tap handler is used as the key, so the gesture coroutine restarts whenever a different
    // handler instance is passed.
    val pressIndicator = Modifier.pointerInput(onTextClicked) {
        detectTapGestures { pos ->
            layoutResult?.let {
                // Converts the tap position to a character offset in the laid-out text. For
                // example, a tap on the third character of "ab<link>cd</link>" gives offset 2,
                // which lies inside the link's range [2, 4).
                onTextClicked(it.getOffsetForPosition(pos))
            }
        }
    }

    // Tap detection and the link semantics are attached only when a click callback exists. Without
    // one, taps pass through the text untouched.
    val finalModifier = onLinkClick?.let {
        modifier.then(pressIndicator).semantics {
            linkAction = it
        }
    } ?: modifier

    // Overlapping paragraphs cannot be laid out, so they are detected up front.
    var lastParagraphEnd = 0
    // Assumes paragraphs come ordered by start. For [0,5) then [5,9), the second start equals the
    // stored end, so the text is not nested. For [0,10) then [3,6), 3 is below 10, so it is
    // nested, and any() stops at that first overlap.
    val hasNestedParagraphs = text.paragraphStyles.any { paragraph ->
        if (lastParagraphEnd <= paragraph.start) {
            lastParagraphEnd = paragraph.end
            false
        } else {
            true
        }
    }

    if (hasNestedParagraphs) {
        // Shows the unparsed input string with the same style and line limits, but without the
        // modifier, link handling or inline content.
        Text(
            text = fallBackText,
            style = style,
            maxLines = maxLines,
            overflow = overflow,
            textAlign = textAlign,
            onTextLayout = onTextLayout,
        )
    } else {
        // The style is copied so that textAlign takes effect, because BasicText has no separate
        // alignment parameter.
        BasicText(
            modifier = finalModifier,
            text = text,
            inlineContent = inlineContent,
            style = style.copy(textAlign = textAlign),
            onTextLayout = {
                layoutResult = it
                onTextLayout?.invoke(it)
            },
            maxLines = maxLines,
            overflow = overflow,
        )
    }
}


@Composable
fun Html(
    text: String,
    style: TextStyle = TextStyle(),
    config: HtmlConfig = createHtmlConfig(),
    onLinkClick: ((linkIndex: Int, link: String?) -> Unit)? = null,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    modifier: Modifier? = Modifier,
    flags: Int = 52,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    textAlign: TextAlign = TextAlign.Start,
) {
    // This scope and the resources are passed to the image getter, which uses them while the HTML
    // is parsed.
    val coroutineScope = rememberCoroutineScope()
    val resources = LocalContext.current.resources
    val imageGetter = ImageGetterImpl(resources, coroutineScope)
    val finalModifier = modifier ?: Modifier

    // The result is cached per text value only. A new config, flags value or image getter with the
    // same text reuses the earlier parse.
    val (annotatedString, inlineContentFlow) = remember(text) {
        val spannableBuilder = ComposeSpannedBuilder(config, resources)

        // Parsing writes its spans into spannableBuilder, which is read right after this call.
        HtmlSpanParser.parseHtml(resources, text, flags, imageGetter, spannableBuilder)

        val parsedString = spannableBuilder.toAnnotatedString()

        // Each InlineSpan in the whole spannable contributes its own inline content source, and
        // these are merged into one flow.
        val inlineFlows = spannableBuilder.spannable
            .getSpans(0, spannableBuilder.spannable.length, InlineSpan::class.java)
            .map { it.createInlineText() }

        parsedString to InlineMapCombiner(inlineFlows.toTypedArray())
    }

    // Before the combined flow emits, the state is null, so the text is first drawn with an empty
    // inline content map.
    val inlineContentState = inlineContentFlow.collectAsState(initial = null)
    val wrappedModifier = finalModifier.wrapContentHeight()
    val inlineContent = inlineContentState.value ?: emptyMap()

    // Selection wraps the whole clickable text, and taps still go through the same
    // ClickableHtmlText path.
    if (config.selectable) {
        SelectionContainer {
            ClickableHtmlText(
                modifier = wrappedModifier,
                text = annotatedString,
                fallBackText = text,
                style = style,
                inlineContent = inlineContent,
                onLinkClick = onLinkClick,
                onTextLayout = onTextLayout,
                maxLines = maxLines,
                overflow = overflow,
                textAlign = textAlign,
            )
        }
    } else {
        ClickableHtmlText(
            modifier = wrappedModifier,
            text = annotatedString,
            fallBackText = text,
            style = style,
            inlineContent = inlineContent,
            onLinkClick = onLinkClick,
            onTextLayout = onTextLayout,
            maxLines = maxLines,
            overflow = overflow,
            textAlign = textAlign,
        )
    }
}

@Composable
fun createHtmlConfig(): HtmlConfig {
    // Reads theme colors and vector resources, so it can only run during composition.
    val bulletIconTint = AppMaterialTheme.colors.primary
    val bulletIconSize = 0.65.em
    val bulletIcon = ImageVector.vectorResource(id = R.drawable.ic_fair_bullet)
    val linkIcon = ImageVector.vectorResource(id = R.drawable.ic_external_tintable)
    val linkIconTint = AppMaterialTheme.colors.secondary
    return HtmlConfig(
        bulletIcon,
        bulletIconSize,
        bulletIconTint,
        linkIcon,
        linkIconTint,
        false,
    )
}

/**
 * Works with the (linkIndex, link) callback shape of Html. The index is ignored, and a null link,
 * which ClickableHtmlText produces from a blank target, does nothing.
 */
fun defaultLinkClickHandler(
    context: Context
): (linkIndex: Int, link: String?) -> Unit = { _, link ->
    if (link != null) {
        try {
            // A link with no matching activity throws here, so the failure is caught and logged
            // rather than crashing the click.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (exception: Exception) {
            AppLogger.e(exception, "Unable to open link $link")
        }
    }
}
