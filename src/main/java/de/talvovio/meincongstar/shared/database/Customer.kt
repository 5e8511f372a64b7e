/*
 * Holds a customer's identity, postal address, two phone numbers and two lock flags. Gson reads
 * and writes the phone fields under the JSON keys "phone" and "phone2". A Customer can be made
 * through the constructor, where every argument is optional, or through the nested builder.
 * toBuilder copies all current values into a new builder, so an altered copy can be built without
 * touching the original.
 */
package de.talvovio.meincongstar.shared.database

import com.google.gson.annotations.SerializedName
import de.talvovio.meincongstar.features.main.mars.Salutation

data class Customer @JvmOverloads constructor(

    var customerNo: String? = null,
    var userName: String? = null,

    var salutation: Salutation? = null,
    var title: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    var street: String? = null,
    var houseNumber: String? = null,
    var city: String? = null,
    var zip: String? = null,

    @SerializedName("phone")
    var landLinePhone: Phone? = null,
    @SerializedName("phone2")
    var mobilePhone: Phone? = null,

    var contactDataLocked: Boolean = false,
    var bankDataLocked: Boolean = false
) {

    /**
     * Kotlin would name these getters getBankDataLocked and getContactDataLocked, so these
     * functions add is-prefixed boolean accessors as well. The first name is used as spelled.
     */
    fun isBanktDataLocked() = bankDataLocked
    fun isContactDataLocked() = contactDataLocked

    /**
     * Phone values are passed by reference. The builder, and any Customer built from it, share the
     * same Phone objects with this instance.
     */
    fun toBuilder(): CustomerBuilder =
        CustomerBuilder().customerNo(customerNo).userName(userName).salutation(salutation)
            .title(title).firstName(firstName).lastName(lastName).email(email).street(street)
            .houseNumber(houseNumber).city(city).zip(zip).landLinePhone(landLinePhone)
            .mobilePhone(mobilePhone).contactDataLocked(contactDataLocked)
            .bankDataLocked(bankDataLocked)


    /**
     * Each setter overwrites its field and returns the same builder, so calls chain and the last
     * call for a field wins. Unset fields stay null and the flags stay false, which matches the
     * constructor defaults.
     */
    class CustomerBuilder {

        private var customerNo: String? = null
        private var userName: String? = null
        private var salutation: Salutation? = null
        private var title: String? = null
        private var firstName: String? = null
        private var lastName: String? = null
        private var email: String? = null
        private var street: String? = null
        private var houseNumber: String? = null
        private var city: String? = null
        private var zip: String? = null
        private var landLinePhone: Phone? = null
        private var mobilePhone: Phone? = null
        private var contactDataLocked: Boolean = false
        private var bankDataLocked: Boolean = false

        fun customerNo(customerNo: String?): CustomerBuilder {
            this.customerNo = customerNo
            return this
        }

        fun userName(userName: String?): CustomerBuilder {
            this.userName = userName
            return this
        }

        fun salutation(salutation: Salutation?): CustomerBuilder {
            this.salutation = salutation
            return this
        }

        fun title(title: String?): CustomerBuilder {
            this.title = title
            return this
        }

        fun firstName(firstName: String?): CustomerBuilder {
            this.firstName = firstName
            return this
        }

        fun lastName(lastName: String?): CustomerBuilder {
            this.lastName = lastName
            return this
        }

        fun email(email: String?): CustomerBuilder {
            this.email = email
            return this
        }

        fun street(street: String?): CustomerBuilder {
            this.street = street
            return this
        }

        fun houseNumber(houseNumber: String?): CustomerBuilder {
            this.houseNumber = houseNumber
            return this
        }

        fun city(city: String?): CustomerBuilder {
            this.city = city
            return this
        }

        fun zip(zip: String?): CustomerBuilder {
            this.zip = zip
            return this
        }

        fun landLinePhone(landLinePhone: Phone?): CustomerBuilder {
            this.landLinePhone = landLinePhone
            return this
        }

        fun mobilePhone(mobilePhone: Phone?): CustomerBuilder {
            this.mobilePhone = mobilePhone
            return this
        }

        fun contactDataLocked(contactDataLocked: Boolean): CustomerBuilder {
            this.contactDataLocked = contactDataLocked
            return this
        }

        fun bankDataLocked(bankDataLocked: Boolean): CustomerBuilder {
            this.bankDataLocked = bankDataLocked
            return this
        }

        // The arguments are positional in constructor order. If constructor parameters are
        // reordered or added, this call must change to match, or String values shift silently into
        // the wrong fields. Each call returns a new Customer, so the builder can be reused.
        fun build(): Customer {
            return Customer(
                customerNo, userName, salutation, title, firstName, lastName, email, street,
                houseNumber, city, zip, landLinePhone, mobilePhone, contactDataLocked, bankDataLocked
            )
        }

    }

    companion object {

        /**
         * Lets Java call Customer.builder() without going through Companion.
         */
        @JvmStatic
        fun builder(): CustomerBuilder {
            return CustomerBuilder()
        }

    }

}
