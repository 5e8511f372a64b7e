package obfuscated

object UnitObject {
    /**
     * This prints the same text as Kotlin's Unit.
     */
    override fun toString(): String = "kotlin.Unit"
}
