package obfuscated

/** Valid when the text is not null and [predicate] holds for it. */
class PredicateValidator(private val predicate: (String) -> Boolean) : Validator<String>() {
    override fun isValid(source: ObservableState<*>, value: String?): Boolean =
        value != null && predicate(value)
}
