package obfuscated

import javax.inject.Inject
import javax.inject.Singleton

/** The selected contract, as last received. */
@Singleton
class ContractCache @Inject constructor() : StateCache<Contract>()
