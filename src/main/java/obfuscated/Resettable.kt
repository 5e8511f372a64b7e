package obfuscated

/**
 * A singleton holding per-login data; reset() is called on each provided instance before a new
 * login's data is stored (LoginRepository, ContractSelectionScreen).
 */
interface Resettable {
    fun reset()
}
