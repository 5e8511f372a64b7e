package obfuscated

object Singletons {

    /**
     * Shared [SharedHelper] instance.
     */
    @JvmField
    val helper: SharedHelper = SharedHelper()
}
