/*
 * Parses JSON array text into Long values, accepting Long, Int and numeric String entries.
 */
package obfuscated

import java.util.ArrayList

import org.json.JSONArray

class LongArrayParser : Converter<Array<Long>> {
    override fun parse(value: String): Array<Long> {
        val jsonArray = JSONArray(value)
        val list = ArrayList<Long>()

        for (i in 0 until jsonArray.length()) {
            // Other entry types, such as doubles or nulls, are skipped, so [1, "2", 3.5] yields
            // [1, 2]; a non-numeric string throws NumberFormatException.
            when (jsonArray[i]) {
                is Long -> {
                    list.add(jsonArray[i] as Long)
                }
                is Int -> {
                    list.add((jsonArray[i] as Int).toLong())
                }
                is String -> {
                    list.add((jsonArray[i].toString()).toLong())
                }
            }
        }

        return list.toTypedArray()
    }
}
