package obfuscated

import android.text.InputFilter
import android.text.Spanned

/**
 * An input filter that drops every typed character for which [filter] answers `true` and keeps
 * the others in their order; when it drops none, the input stays as typed.
 */
class LoadingStatesNotifyCallbackInternal(private val filter: CharacterFilter) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            if (filter.isAllowedChar(c) != true) kept.append(c)
        }
        return if (kept.length == end - start) null else kept
    }
}
