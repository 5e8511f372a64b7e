package obfuscated

/**
 * Supplies a result through getResult, with completion reported by isComplete.
 */
internal interface ValueProvider {

    fun isComplete(): Boolean
    fun getResult(): Value

}
