/*
 * Data holder pairing two optional contract links, both null by default.
 */
package obfuscated

data class CustomerLinks(
    val contact: ContractLink? = null,
    val installmentPlans: ContractLink? = null
)
