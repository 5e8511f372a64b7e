package obfuscated

/** Valid only when the value is true (a checked box, an accepted condition). */
class TestTrue : Validator<Boolean>() {
    override fun isValid(source: ObservableState<*>, value: Boolean?): Boolean = value == true
}
