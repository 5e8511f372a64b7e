/*
 * Holds one contract's summary as an immutable value that can be sorted by product state, plus a
 * mutable builder for it. Callers either use the constructor, where every argument has a default,
 * or call builder(), chain setters on that one builder instance, and finish with build(). build()
 * copies the builder's current fields into a new ContractSummary.
 */
package de.talvovio.meincongstar.features.contracts.mars

import de.talvovio.meincongstar.features.main.mars.MSISDN
import de.talvovio.meincongstar.features.main.mars.Status
import org.threeten.bp.LocalDate

/**
 * This is the summary of a contract.
 */
data class ContractSummary @JvmOverloads constructor(
    val id: String? = null,
    val msisdn: MSISDN? = null,
    val canActivateSim: Boolean = false,
    val productName: String? = null,
    val productState: Status? = null,
    val contractNumber: String? = null,
    val customerNumber: String? = null,
    val startDate:  LocalDate? = null,
    val endDate: LocalDate? = null,
    val type: ContractType? = null,
    val offerNewContract: Boolean = false,
) : Comparable<ContractSummary> {

    /**
     * False whenever productState is null; otherwise the status decides.
     */
    val isAdministrable: Boolean
        get() = productState?.isAdministrable ?: false

    /**
     * Only productState is compared, so two entries with different ids but the same sortOrder
     * compare as 0.
     */
    override fun compareTo(other: ContractSummary): Int {
        // Entries without a productState sort before those that have one, and compare equal to
        // each other.
        return if (productState != null && other.productState != null) {
            productState.sortOrder.compareTo(other.productState.sortOrder)
        } else {
            (other.productState == null).compareTo(productState == null)
        }
    }

    companion object {
        @JvmStatic
        fun builder(): ContractSummaryBuilder = ContractSummaryBuilder()
    }

    /**
     * Builder for [ContractSummary].
     */
    class ContractSummaryBuilder {
        /**
         * Starts as an empty string, not null as in the constructor, so a summary built without
         * calling id() has id "".
         */
        private var id: String? = ""
        private var canActivateSim: Boolean = false
        private var msisdn: MSISDN? = null
        private var productName: String? = null
        private var productState: Status? = null
        private var contractNumber: String? = null
        private var customerNumber: String? = null
        private var startDate: LocalDate? = null
        private var endDate: LocalDate? = null
        private var type: ContractType? = null
        private var offerNewContract: Boolean = false

        /**
         * Each call makes a new ContractSummary from the fields as they are now, so one builder
         * can produce several summaries.
         */
        fun build(): ContractSummary =
            ContractSummary(
                id, msisdn, canActivateSim, productName, productState, contractNumber,
                customerNumber, startDate, endDate, type, offerNewContract
            )

        /**
         * Each setter changes this builder and returns it, so calls can be chained in any order; a
         * later call for the same field overwrites the earlier one.
         */
        fun canActivateSim(canActivateSim: Boolean): ContractSummaryBuilder {
            this.canActivateSim = canActivateSim
            return this
        }

        fun contractNumber(contractNumber: String): ContractSummaryBuilder {
            this.contractNumber = contractNumber
            return this
        }

        fun customerNumber(customerNumber: String): ContractSummaryBuilder {
            this.customerNumber = customerNumber
            return this
        }

        fun endDate(endDate: LocalDate): ContractSummaryBuilder {
            this.endDate = endDate
            return this
        }

        fun id(id: String): ContractSummaryBuilder {
            this.id = id
            return this
        }

        fun msisdn(msisdn: MSISDN): ContractSummaryBuilder {
            this.msisdn = msisdn
            return this
        }

        fun offerNewContract(offerNewContract: Boolean): ContractSummaryBuilder {
            this.offerNewContract = offerNewContract
            return this
        }

        fun productName(productName: String): ContractSummaryBuilder {
            this.productName = productName
            return this
        }

        /**
         * Setters other than type() take non-null values, so a field set once cannot be reset to
         * null on this builder.
         */
        fun productState(productState: Status): ContractSummaryBuilder {
            this.productState = productState
            return this
        }

        fun startDate(startDate: LocalDate): ContractSummaryBuilder {
            this.startDate = startDate
            return this
        }

        /**
         * Fields are listed in the builder's declaration order, which differs from the
         * constructor's argument order.
         */
        override fun toString(): String {
            return "ContractSummary.ContractSummaryBuilder(id=" + this.id + ", canActivateSim=" + this.canActivateSim + ", msisdn=" + this.msisdn + ", productName=" + this.productName + ", productState=" + this.productState + ", contractNumber=" + this.contractNumber + ", customerNumber=" + this.customerNumber + ", startDate=" + this.startDate + ", endDate=" + this.endDate + ", type=" + this.type + ", offerNewContract=" + this.offerNewContract + ")"
        }

        /**
         * The only setter that accepts null, so a type set earlier can be cleared.
         */
        fun type(type: ContractType?): ContractSummaryBuilder {
            this.type = type
            return this
        }
    }
}
