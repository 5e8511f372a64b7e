package obfuscated

/**
 * A check of one value of a validated field ([source]); [sequence] orders checks where it matters.
 */
abstract class Validator<T>(val sequence: Int = 0) {
    abstract fun isValid(source: ObservableState<*>, value: T?): Boolean
}
