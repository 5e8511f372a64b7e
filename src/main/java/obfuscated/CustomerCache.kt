package obfuscated

import kotlinx.coroutines.flow.MutableStateFlow

import javax.inject.Inject
import javax.inject.Singleton

/** The logged-in customer, as last received. */
@Singleton
class CustomerCache @Inject constructor() : StateCache<Customer>() {
    /** Set when the cached customer is known to be stale; the next fetch then asks the backend. */
    val refreshNeeded = MutableStateFlow(false)
}
