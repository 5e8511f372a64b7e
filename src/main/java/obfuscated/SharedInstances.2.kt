package obfuscated

public object SharedInstances {

    /**
     * One CachedTimestamp shared by every caller, created when the object initializes.
     */
    @JvmField
    val helper: CachedTimestamp = CachedTimestamp()
}
