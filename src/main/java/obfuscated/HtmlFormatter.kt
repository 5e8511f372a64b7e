package obfuscated

import android.content.Context
import android.content.res.Resources
import android.text.Spanned
import androidx.core.text.HtmlCompat
import de.talvovio.meincongstar.shared.util.HtmlHelper

/**
 * Turns HTML text into styled text with the given HtmlCompat flags: [fromHtml] as the app's
 * HtmlHelper does (images resolved from drawables), [format] for texts taken from [Resources].
 */
object HtmlFormatter {

    @JvmStatic
    fun fromHtml(flags: Int, context: Context, source: String): Spanned =
        HtmlHelper.fromHtmlWithFlags(source, context, flags)

    @JvmStatic
    fun format(flags: Int, resources: Resources, source: String): Spanned =
        HtmlCompat.fromHtml(source, flags)
}
