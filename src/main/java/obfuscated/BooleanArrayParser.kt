/*
 * Parses JSON array text into Booleans: Boolean entries stay as they are, and integers or integer
 * strings become true when positive.
 */
package obfuscated

import org.json.JSONArray

class BooleanArrayParser : Converter<Array<Boolean>> {
    override fun parse(value: String): Array<Boolean> {
        val obj = JSONArray(value)
        val b = ArrayList<Boolean>()
        for (i in 0..obj.length() - 1) {
            val current = obj.get(i)
            if(current is Boolean) {
                b += obj.get(i) as Boolean
            } else if(current is Int) {
                b += obj.get(i) as Int > 0
            } else if (current is String) {
                // Strings that aren't integers, and entries of any other type, add nothing, so the
                // result can be shorter than the array.
                val n = obj.get(i).toString().toIntOrNull()
                if (n != null) b += n > 0
            }
        }
        return b.toTypedArray()
    }
}
