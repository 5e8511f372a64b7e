package obfuscated

import android.text.InputFilter
import android.text.Spanned

/**
 * Lays out an account number (IBAN) as it is printed, in groups of four: what is typed at the
 * end of the field gets a space before every fifth, ninth, ... character that has none. Input
 * elsewhere in the field stays as typed.
 */
class FormattingInputFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        if (dstart != dest.length || start == end) return null
        var count = dest.count { it != ' ' }
        var last = if (dest.isEmpty()) ' ' else dest[dest.length - 1]
        val out = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            if (c != ' ') {
                if (count > 0 && count % 4 == 0 && last != ' ') out.append(' ')
                count++
            }
            out.append(c)
            last = c
        }
        return if (out.length == end - start) null else out
    }
}
