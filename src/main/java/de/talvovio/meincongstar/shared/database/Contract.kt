/*
 * Models a contract record with Gson field mappings and offers a fluent builder for creating or
 * modifying it. A Contract can be made directly through its constructor, where every parameter
 * defaults to null, or through ContractBuilder. With the builder, toBuilder copies each property
 * of an existing instance into a new builder, setters overwrite chosen fields, and build hands all
 * seventeen values back to the constructor in order. Each builder holds its own mutable state, so
 * a chain starts from builder(), a new ContractBuilder or toBuilder.
 */
package de.talvovio.meincongstar.shared.database

import com.google.gson.annotations.SerializedName
import de.talvovio.meincongstar.features.contracts.mars.ContractType
import de.talvovio.meincongstar.features.main.mars.MSISDN
import de.talvovio.meincongstar.features.main.mars.Status
import org.threeten.bp.LocalDate

/**
 * This class holds all information regarding a contract.
 *
 * @property contractNumber the unique contract number
 * @property id the unique id of the contract
 * @property type the type of contract
 * @property productState the state of the product
 * @property phoneNumber the phone number of the contract shown on display
 * @property msisdn the MSISDN of the contract
 * @property startDateService the contract start date
 * @property endDateRequested the contracts end date in case termination has been requested
 * @property earliestEndDate next possible termination date
 * @property terminationPeriodString the termination period as text
 * @property lastTerminationPeriodDate latest date of cancellation
 * @property service service details of this contract
 * @property bookedOptions all the enabled options of the contract
 * @property availableOptions all the possible options of the contract
 * @property limitedContingents the limited contingents of the contract
 * @property bankAccount the bank account details of this contract
 * @property links all the links of the contract
 */
data class Contract
/**
 * JvmOverloads makes the compiler emit extra constructors for Java callers, each taking a leading
 * prefix of the parameters and setting the rest to null. Only contractNumber, id and productState
 * have SerializedName mappings (contractNo, productId, state), so under Gson the others use their
 * property names as JSON keys. limitedContingents alone is a val, so after construction it can
 * only be changed by going through toBuilder and build.
 */
@JvmOverloads
constructor(
    @SerializedName(value = "contractNo")
    var contractNumber: String? = null,

    @SerializedName(value = "productId")
    var id: String? = null,

    var type: ContractType? = null,

    @SerializedName(value = "state")
    var productState: Status? = null,

    var phoneNumber: String? = null,

    var msisdn: MSISDN? = null,

    var startDateService: LocalDate? = null,

    var endDateRequested: LocalDate? = null,

    var earliestEndDate: LocalDate? = null,

    var terminationPeriodString: String? = null,

    var lastTerminationPeriodDate: LocalDate? = null,

    var service: Service? = null,

    var bookedOptions: List<BookedOption>? = null,

    var availableOptions: List<AvailableOption>? = null,

    val limitedContingents: LimitedContingents? = null,

    var bankAccount: BankAccount? = null,

    var links: Links? = null
) {

    // Returns a new builder seeded with this contract's current values, so a caller can change a
    // few fields and build a modified copy while this instance stays unchanged. Values are passed
    // by reference: the lists and nested objects in the copy are the same objects as here.
    fun toBuilder(): ContractBuilder {
        return ContractBuilder().contractNumber(contractNumber)
            .id(id)
            .type(type)
            .productState(productState)
            .phoneNumber(phoneNumber)
            .msisdn(msisdn)
            .startDateService(startDateService)
            .endDateRequested(endDateRequested)
            .earliestEndDate(earliestEndDate)
            .terminationPeriodString(terminationPeriodString)
            .lastTerminationPeriodDate(lastTerminationPeriodDate)
            .service(service)
            .bookedOptions(bookedOptions)
            .availableOptions(availableOptions)
            .limitedContingents(limitedContingents)
            .bankAccount(bankAccount)
            .links(links)
    }

    // Each setter stores its argument and returns the same builder, so calls chain, and a later
    // call for the same field overwrites an earlier one. build does not reset the fields, so
    // reusing a builder after build carries its earlier values into the next contract.
    @SuppressWarnings("unused")
    class ContractBuilder {
        /**
         * Every field starts as null, so any setter left uncalled yields a null property in the
         * built contract, matching the constructor defaults.
         */
        private var contractNumber: String? = null
        private var id: String? = null
        private var type: ContractType? = null
        private var productState: Status? = null
        private var phoneNumber: String? = null
        private var msisdn: MSISDN? = null
        private var startDateService: LocalDate? = null
        private var endDateRequested: LocalDate? = null
        private var earliestEndDate: LocalDate? = null
        private var terminationPeriodString: String? = null
        private var lastTerminationPeriodDate: LocalDate? = null
        private var service: Service? = null
        private var bookedOptions: List<BookedOption>? = null
        private var availableOptions: List<AvailableOption>? = null
        private var limitedContingents: LimitedContingents? = null
        private var bankAccount: BankAccount? = null
        private var links: Links? = null

        /**
         * Null is accepted, which clears a value copied in by toBuilder; the same holds for every
         * setter below.
         */
        fun contractNumber(contractNumber: String?): ContractBuilder {
            this.contractNumber = contractNumber
            return this
        }

        fun id(id: String?): ContractBuilder {
            this.id = id
            return this
        }

        fun type(type: ContractType?): ContractBuilder {
            this.type = type
            return this
        }

        fun productState(productState: Status?): ContractBuilder {
            this.productState = productState
            return this
        }

        fun phoneNumber(phoneNumber: String?): ContractBuilder {
            this.phoneNumber = phoneNumber
            return this
        }

        fun msisdn(msisdn: MSISDN?): ContractBuilder {
            this.msisdn = msisdn
            return this
        }

        fun startDateService(startDateService: LocalDate?): ContractBuilder {
            this.startDateService = startDateService
            return this
        }

        fun endDateRequested(endDateRequested: LocalDate?): ContractBuilder {
            this.endDateRequested = endDateRequested
            return this
        }

        fun earliestEndDate(earliestEndDate: LocalDate?): ContractBuilder {
            this.earliestEndDate = earliestEndDate
            return this
        }

        fun terminationPeriodString(terminationPeriodString: String?): ContractBuilder {
            this.terminationPeriodString = terminationPeriodString
            return this
        }

        fun lastTerminationPeriodDate(lastTerminationPeriodDate: LocalDate?): ContractBuilder {
            this.lastTerminationPeriodDate = lastTerminationPeriodDate
            return this
        }

        fun service(service: Service?): ContractBuilder {
            this.service = service
            return this
        }

        fun bookedOptions(bookedOptions: List<BookedOption>?): ContractBuilder {
            this.bookedOptions = bookedOptions
            return this
        }

        fun availableOptions(availableOptions: List<AvailableOption>?): ContractBuilder {
            this.availableOptions = availableOptions
            return this
        }

        fun limitedContingents(limitedContingents: LimitedContingents?): ContractBuilder {
            this.limitedContingents = limitedContingents
            return this
        }

        fun bankAccount(bankAccount: BankAccount?): ContractBuilder {
            this.bankAccount = bankAccount
            return this
        }

        fun links(links: Links?): ContractBuilder {
            this.links = links
            return this
        }

        /**
         * Arguments are passed by position in the constructor's order. Several neighbours share a
         * type, such as the LocalDate values startDateService, endDateRequested and
         * earliestEndDate, so swapping two of them would still compile; keep this list aligned
         * with the constructor. Example: builder().id("7").build() gives a Contract whose id is
         * "7" and whose other sixteen properties are null.
         */
        fun build(): Contract {
            return Contract(
                contractNumber,
                id,
                type,
                productState,
                phoneNumber,
                msisdn,
                startDateService,
                endDateRequested,
                earliestEndDate,
                terminationPeriodString,
                lastTerminationPeriodDate,
                service,
                bookedOptions,
                availableOptions,
                limitedContingents,
                bankAccount,
                links
            )
        }

        /**
         * Unset fields appear as the text null. The builder keeps identity-based equals and
         * hashCode, unlike Contract, whose data-class equals compares all seventeen properties.
         */
        override fun toString(): String {
            return "ContractBuilder(contractNumber=" + contractNumber + ", id=" + id + ", type=" + type + ", productState=" + productState + ", phoneNumber=" + phoneNumber + ", msisdn=" + msisdn + ", startDateService=" + startDateService + ", endDateRequested=" + endDateRequested + ", earliestEndDate=" + earliestEndDate + ", terminationPeriodString=" + terminationPeriodString + ", lastTerminationPeriodDate=" + lastTerminationPeriodDate + ", service=" + service + ", bookedOptions=" + bookedOptions + ", availableOptions=" + availableOptions + ", limitedContingents=" + limitedContingents + ", bankAccount=" + bankAccount + ", links=" + links + ")"
        }
    }

    companion object {
        /**
         * JvmStatic exposes this to Java as the static method Contract.builder(); it returns an
         * empty ContractBuilder, the same as calling its constructor.
         */
        @SuppressWarnings("unused")
        @JvmStatic
        fun builder(): ContractBuilder {
            return ContractBuilder()
        }
    }
}
