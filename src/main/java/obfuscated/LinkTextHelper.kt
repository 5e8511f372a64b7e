package obfuscated

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * Makes the links of a text clickable in its text view.
 */
object LinkTextHelper {

    /**
     * Turns each link of the text into a [LinkSpan] tied to the text view (its lifecycle cleaner
     * clears the view once the view's lifecycle owner is destroyed) and lets the view handle link
     * clicks.
     */
    fun applyLinks(textView: TextView, spannable: Spannable) {
        val owner = textView.findViewTreeLifecycleOwner()
        spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { link ->
            val span = link as? LinkSpan ?: LinkSpan(link.url).also {
                spannable.setSpan(it, spannable.getSpanStart(link), spannable.getSpanEnd(link), spannable.getSpanFlags(link))
                spannable.removeSpan(link)
            }
            span.textView = textView
            owner?.lifecycle?.addObserver(span.LinkLifecycleCleaner())
        }
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
