/*
 * Holds an optional contract and customer, both null unless set. The nested builder collects them
 * through chained setters that each store one value and return the same builder. build() copies
 * whatever was set into a new response. The companion's builder() gives Java callers a static
 * entry point.
 */
package de.talvovio.meincongstar.features.main.mars

import de.talvovio.meincongstar.shared.database.Contract
import de.talvovio.meincongstar.shared.database.Customer

data class LoadResponse(
    val contract: Contract? = null,
    val customer: Customer? = null
) {

    class LoadResponseBuilder {
        private var contract: Contract? = null
        private var customer: Customer? = null

        /**
         * Fields that were never set stay null, so build() on a fresh builder yields a response
         * with neither contract nor customer.
         */
        fun build(): LoadResponse {
            return LoadResponse(contract, customer)
        }

        fun contract(contract: Contract): LoadResponseBuilder {
            this.contract = contract
            return this
        }

        fun customer(customer: Customer): LoadResponseBuilder {
            this.customer = customer
            return this
        }

        override fun toString(): String {
            return "LoadResponse.LoadResponseBuilder(contract=$contract, customer=$customer)"
        }
    }

    companion object {
        @JvmStatic
        fun builder(): LoadResponseBuilder {
            return LoadResponseBuilder()
        }
    }
}
