/*
 * Holds win-back data: phone number, new-contract offer flag, hotline, requested end date and an
 * MSISDN, with a chaining builder. offerNewContract has no default, so direct constructor calls
 * must pass it. The builder does not match the constructor defaults. Its strings start null
 * instead of empty and its flag starts false. Its setters accept only non-null values.
 */
package de.talvovio.meincongstar.shared.database

import de.talvovio.meincongstar.features.main.mars.MSISDN
import org.threeten.bp.LocalDate

data class WinBack(
    var phoneNumber: String? = "",
    var offerNewContract: Boolean?,
    var offerNewContractHotline: String? = "",
    var endDateRequested: LocalDate? = null,
    var msisdn: MSISDN? = null
) {

    /**
     * Returns the nullable flag as it is, so null is not turned into false here.
     */
    fun isOfferNewContract(): Boolean? {
        return offerNewContract
    }

    class WinBackBuilder {
        /**
         * Starts null, not the constructor's empty string, and build() passes it explicitly, so an
         * unset phone number ends up null.
         */
        private var phoneNumber: String? = null
        /**
         * Starting at false means every WinBack built here has a non-null offer flag.
         */
        private var offerNewContract = false
        private var offerNewContractHotline: String? = null
        private var endDateRequested: LocalDate? = null
        private var msisdn: MSISDN? = null

        fun phoneNumber(phoneNumber: String): WinBackBuilder {
            this.phoneNumber = phoneNumber
            return this
        }

        fun offerNewContract(offerNewContract: Boolean): WinBackBuilder {
            this.offerNewContract = offerNewContract
            return this
        }

        fun offerNewContractHotline(offerNewContractHotline: String): WinBackBuilder {
            this.offerNewContractHotline = offerNewContractHotline
            return this
        }

        fun endDateRequested(endDateRequested: LocalDate): WinBackBuilder {
            this.endDateRequested = endDateRequested
            return this
        }

        fun msisdn(msisdn: MSISDN): WinBackBuilder {
            this.msisdn = msisdn
            return this
        }

        /**
         * Passes the five fields by position, so their order must follow the constructor's
         * parameter order.
         */
        fun build(): WinBack {
            return WinBack(
                phoneNumber,
                offerNewContract,
                offerNewContractHotline,
                endDateRequested,
                msisdn
            )
        }

        override fun toString(): String {
            return "WinBack.WinBackBuilder(" +
                "phoneNumber=" + phoneNumber +
                ", offerNewContract=" + offerNewContract +
                ", offerNewContractHotline=" + offerNewContractHotline +
                ", endDateRequested=" + endDateRequested +
                ", msisdn=" + msisdn +
                ")"
        }
    }

    companion object {
        @JvmStatic
        fun builder(): WinBackBuilder {
            return WinBackBuilder()
        }
    }
}
