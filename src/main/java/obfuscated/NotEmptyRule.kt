package obfuscated

/** Valid when the text is not null and not empty. */
class NotEmptyRule : Validator<String>() {
    override fun isValid(source: ObservableState<*>, value: String?): Boolean = !value.isNullOrEmpty()
}
