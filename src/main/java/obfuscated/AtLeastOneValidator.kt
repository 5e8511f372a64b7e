package obfuscated

/**
 * Cross-field check: valid when at least one of [fields] holds a non-blank text (e.g. at least one
 * phone number is given).
 */
class AtLeastOneValidator : Validator<String>() {
    val fields: MutableList<ObservableState<String>> = mutableListOf()

    override fun isValid(source: ObservableState<*>, value: String?): Boolean =
        fields.any { !it.value.isNullOrBlank() }
}
