package obfuscated

/** Holds the contract's option groups; a reset (e.g. on a new login) drops them. */
interface OptionGroupsResettable : Resettable {
    fun resetOptionGroups()

    override fun reset() = resetOptionGroups()
}
