package obfuscated

/**
 * Fields that are filled together (an area code and its number): a field of the group is valid
 * when it is filled or when every member of the group is empty.
 */
class FieldGroup : Validator<String>() {
    var first: ObservableState<String>? = null
    var second: ObservableState<String>? = null
    val members: MutableList<ObservableState<String>> = mutableListOf()

    override fun isValid(source: ObservableState<*>, value: String?): Boolean =
        !value.isNullOrEmpty() || members.all { it.value.isNullOrEmpty() }
}

