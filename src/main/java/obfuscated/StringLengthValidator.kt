/*
 * Accepts strings whose length lies within the inclusive range from `minLength` to `maxLength`.
 */
package obfuscated

class StringLengthValidator(
    private val minLength: Int,
    private val maxLength: Int
) : Validator<String>() {

    override fun isValid(source: ObservableState<*>, value: String?): Boolean {
        val string = value as String?
        val length = string?.length ?: -1

        return length in minLength..maxLength
    }
}
