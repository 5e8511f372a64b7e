package obfuscated

import android.content.Context
import android.content.res.Resources
import android.text.SpannableStringBuilder
import androidx.annotation.StringRes

/**
 * Formats a string resource with arguments and keeps its styling: the resource's spans (<b>, ...)
 * and the spans of arguments that are themselves styled text survive, which String.format would
 * drop. Placeholders are `%1$s`/`%1$d` (by position) or `%s`/`%d` (in order); `%%` is a percent
 * sign; a missing argument prints "null" as String.format does.
 */
object StringResolver {

    private val placeholder = Regex("%(?:(\\d+)\\$)?([sd%])")

    @JvmStatic
    fun format(resources: Resources, @StringRes resId: Int, vararg args: Any?): SpannableStringBuilder {
        val text = SpannableStringBuilder(resources.getText(resId))
        var nextIndex = 0
        var searchFrom = 0
        while (true) {
            val match = placeholder.find(text, searchFrom) ?: break
            val replacement: CharSequence = if (match.groupValues[2] == "%") {
                "%"
            } else {
                val index = match.groupValues[1].toIntOrNull()?.minus(1) ?: nextIndex++
                val arg = args.getOrNull(index)
                arg as? CharSequence ?: arg.toString()
            }
            text.replace(match.range.first, match.range.last + 1, replacement)
            searchFrom = match.range.first + replacement.length
        }
        return text
    }

    @JvmStatic
    fun resolve(context: Context, @StringRes resId: Int, vararg args: Any?): SpannableStringBuilder =
        format(context.resources, resId, *args)

    @JvmStatic
    fun formatSpannable(context: Context, @StringRes resId: Int, vararg args: Any?): SpannableStringBuilder =
        format(context.resources, resId, *args)
}
