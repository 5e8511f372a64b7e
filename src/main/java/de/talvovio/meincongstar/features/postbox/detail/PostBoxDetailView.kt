/*
 * Shows one postbox message. The stateful PostBoxDetailView collects the view model's uiState and
 * passes on its onAction; the stateless one wraps the content in the theme, a scaffold and
 * ProgressLayout. Every match of LINK in the body is underlined and tagged "link" with its text,
 * and a tap looks up the tag at the tapped offset to send OnLinkClick. The scroll position comes
 * in through uiState.scrollPosition and goes back through OnScroll when the content leaves, so the
 * view model can restore it.
 */
package de.talvovio.meincongstar.features.postbox.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.MainTheme
import de.talvovio.meincongstar.core.ui.components.ProgressLayout
import obfuscated.AppMaterialTheme
import obfuscated.PostBoxDetailUiState
import obfuscated.PostBoxMessage

private val LINK = Regex("""https?://[^\s]+""")

/**
 * One postbox message: subject, date, the body (links in it open in the browser) and its
 * attachments, each of which is downloaded and opened on a tap.
 */
@Composable
fun PostBoxDetailView(viewModel: PostBoxDetailViewModel) {
    // collectAsState keeps collecting as long as this is in the composition, whatever the
    // lifecycle.
    val uiState by viewModel.uiState.collectAsState()
    PostBoxDetailView(uiState = uiState, onAction = viewModel::onAction)
}

@Composable
fun PostBoxDetailView(uiState: PostBoxDetailUiState, onAction: (PostBoxDetailAction) -> Unit) {
    MainTheme {
        Scaffold(
            modifier = Modifier.testTag("postbox detail"),
            topBar = { PostBoxDetailToolbarTitle() },
        ) { padding ->
            ProgressLayout(state = uiState.state, onEvent = onAction) {
                // While there is no message, only what ProgressLayout draws itself is shown.
                val message = uiState.data
                if (message != null) {
                    // The initial position is used only when the scroll state is first created;
                    // later changes of scrollPosition do not move it.
                    val scrollState = rememberScrollState(uiState.scrollPosition)
                    // The position is handed back when the view goes, so it is kept on return.
                    DisposableEffect(scrollState) {
                        onDispose { onAction(PostBoxDetailAction.OnScroll(scrollState.value)) }
                    }
                    PostBoxMessageContent(
                        message = message,
                        onAction = onAction,
                        modifier = Modifier
                            .padding(padding)
                            .fillMaxSize()
                            .verticalScroll(scrollState),
                    )
                }
            }
        }
    }
}

@Composable
private fun PostBoxMessageContent(message: PostBoxMessage, onAction: (PostBoxDetailAction) -> Unit, modifier: Modifier) {
    val context = LocalContext.current
    val margin = dimensionResource(R.dimen.default_horizontal_margin)
    // The body is built match by match: the plain text since the previous link, then the link with
    // its annotation and style.
    val body = buildAnnotatedString {
        var last = 0
        for (match in LINK.findAll(message.body)) {
            append(message.body.substring(last, match.range.first))
            // The annotation stays open until pop(); withStyle closes its own style, so this pop
            // ends the annotation alone.
            pushStringAnnotation("link", match.value)
            withStyle(SpanStyle(color = AppMaterialTheme.colors.link, textDecoration = TextDecoration.Underline)) {
                append(match.value)
            }
            pop()
            last = match.range.last + 1
        }
        // Appends the text after the last link, or the whole body when nothing matched.
        append(message.body.substring(last))
    }
    Column(
        modifier = modifier.padding(margin),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.default_vertical_half_margin)),
    ) {
        Text(
            text = message.date,
            style = AppMaterialTheme.typography.body,
            color = AppMaterialTheme.colors.text,
            modifier = Modifier.testTag("postbox detail date"),
        )
        Text(
            text = message.subject,
            style = AppMaterialTheme.typography.subtitle1,
            color = AppMaterialTheme.colors.text,
            modifier = Modifier.testTag("postbox detail subject"),
        )
        // onClick gets a character offset; only offsets inside a link carry a "link" annotation,
        // so a tap on plain text does nothing.
        ClickableText(
            text = body,
            style = AppMaterialTheme.typography.body.copy(color = AppMaterialTheme.colors.text),
            modifier = Modifier.testTag("postbox detail body"),
            onClick = { offset ->
                body.getStringAnnotations("link", offset, offset).firstOrNull()?.let {
                    // The current context goes along with the action, since opening the link needs
                    // one.
                    onAction(PostBoxDetailAction.OnLinkClick(context, it.item))
                }
            },
        )
        // Each attachment is a link-coloured line of file name and size; a tap sends
        // DownloadAttachment, and the index makes its test tag unique.
        message.attachments.forEachIndexed { index, attachment ->
            Text(
                text = "${attachment.fileName} (${attachment.size})",
                style = AppMaterialTheme.typography.body,
                color = AppMaterialTheme.colors.link,
                modifier = Modifier
                    .testTag("postbox detail attachment $index")
                    .clickable { onAction(PostBoxDetailAction.DownloadAttachment(attachment)) },
            )
        }
    }
}
