package obfuscated

import android.text.InputFilter
import android.text.Spanned

/**
 * Input filter of e-mail fields: an e-mail address holds no whitespace, so typed or pasted
 * whitespace is dropped; everything else passes unchanged.
 */
class EmailInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val typed = source.subSequence(start, end)
        val filtered = typed.filterNot { it.isWhitespace() }
        // null keeps the input as it is
        return if (filtered.length == typed.length) null else filtered
    }
}
