package obfuscated

/** Features switched on for a contract; mgm is the member-gets-member programme. */
data class ContractFeatures(
    val mgm: Boolean = false,
)
