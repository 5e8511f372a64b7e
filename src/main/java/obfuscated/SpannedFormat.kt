package obfuscated

import android.content.Context
import androidx.core.text.HtmlCompat

/** The string [resId] filled with [args] and read as HTML, so its markup (bold, links) shows. */
fun formatSpanned(context: Context, resId: Int, vararg args: Any?): CharSequence =
    HtmlCompat.fromHtml(context.getString(resId, *args), HtmlCompat.FROM_HTML_MODE_LEGACY)
