/*
 * Wraps text in a SpannableString with the provider's typeface spanning its full length, and
 * rewrites a TextView's current text that way.
 */
package de.talvovio.meincongstar.shared.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView
import obfuscated.CustomTypefaceSpan
import de.talvovio.meincongstar.shared.ui.customviews.CustomFontProvider

object FontUtil {

    @JvmStatic
    fun createTypefaceSpannable(context: Context?, provider: CustomFontProvider?, value: String?): SpannableString {
        // Null or empty input returns an empty span without asking the provider for a typeface.
        if (value == null || value.isEmpty()) {
            return SpannableString.valueOf("")
        }

        val s = SpannableString(value)

        if (provider == null) {
            //ignore font, no fontProvider object given
        } else {
            // When the provider returns no typeface, no span is set and the plain text is kept.
            provider.getSkizzedTypeface(context)?.let { s.setSpan(CustomTypefaceSpan(it), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }

        return s
    }

    @JvmStatic
    fun applyFont(provider: CustomFontProvider?, textView: TextView) {
        textView.text = createTypefaceSpannable(textView.context, provider, textView.text.toString())
    }

}
