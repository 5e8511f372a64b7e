package obfuscated

import android.content.res.Resources
import androidx.core.text.HtmlCompat

/**
 * Turns a text whose styling is written as HTML markup (<b>, <i>, ...) into styled text; [flags]
 * are those of [HtmlCompat.fromHtml] (0 = legacy mode). [resources] is the caller's, for texts
 * that come from its resources.
 */
@Suppress("UNUSED_PARAMETER")
fun formatStyledText(flags: Int, resources: Resources, text: String): CharSequence =
    HtmlCompat.fromHtml(text, flags)
