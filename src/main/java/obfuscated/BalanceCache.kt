package obfuscated

import javax.inject.Inject
import javax.inject.Singleton

/** The selected contract's balance overview, as last received (or with the last error). */
@Singleton
class BalanceCache @Inject constructor() : StateCache<BalanceOverview>()
