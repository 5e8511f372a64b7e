package obfuscated

import javax.inject.Inject
import javax.inject.Singleton

/** The logged-in customer, as last received. */
@Singleton
class CustomerCache @Inject constructor() : StateCache<Customer>()
