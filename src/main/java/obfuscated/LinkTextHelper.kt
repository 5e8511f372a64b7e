package obfuscated

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * Makes the links of a text clickable in its text view.
 */
object LinkTextHelper {

    /**
     * Ties each link span to the text view (its lifecycle cleaner clears the view once the view's
     * lifecycle owner is destroyed) and lets the view handle link clicks.
     */
    fun applyLinks(textView: TextView, spannable: Spannable) {
        val owner = textView.findViewTreeLifecycleOwner()
        spannable.getSpans(0, spannable.length, LinkSpan::class.java).forEach { span ->
            span.textView = textView
            owner?.lifecycle?.addObserver(span.LinkLifecycleCleaner())
        }
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
