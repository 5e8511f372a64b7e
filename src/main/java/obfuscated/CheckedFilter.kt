package obfuscated

/** Passes only a checked box (true); unchecked or no value fails, e.g. a consent that must be given. */
class CheckedFilter : Validator<Boolean>(0) {
    override fun isValid(source: ObservableState<*>, value: Boolean?): Boolean = value == true
}
