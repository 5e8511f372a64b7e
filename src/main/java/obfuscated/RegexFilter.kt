/*
 * String validator that passes only input the regex matches in full; null input fails.
 */
package obfuscated

class RegexFilter(regex: String) : Validator<String>(0) {
    val regex = regex.toRegex()
    override fun isValid(source: ObservableState<*>, input: String?): Boolean {
        val text = input as String?
        return if (text != null) regex.matches(text) else false
    }
}
