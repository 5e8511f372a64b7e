package obfuscated

/**
 * The links of a contract (full contract or summary). A link is null when the backend offers no
 * such page for the contract.
 */
data class ContractDetails(
    val contractTermination: ContractLink? = null,
    val contractProlongation: ContractLink? = null,
    val devicePurchase: ContractLink? = null,
    val replaceSimCard: ContractLink? = null,
    val thirdPartyLock: ContractLink? = null,
    val mgm: ContractLink? = null,
    val orderStatus: ContractLink? = null,
    val orderStatusWebView: ContractLink? = null,
    val unlockSimCard: ContractLink? = null,
    val partnerCard: ContractLink? = null,
    val kekSettings: ContractLink? = null,
    val pwResetWebview: ContractLink? = null,
)
