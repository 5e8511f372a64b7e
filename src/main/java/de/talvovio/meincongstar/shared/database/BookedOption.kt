/*
 * Holds one booked option as a mutable data class with status, four dates and a cancel flag, and
 * exposes its nullable option to OptionHolder users. The nested builder gathers the same nine
 * values through chained setters that each return the builder itself. build passes them
 * positionally to the constructor. toBuilder copies an existing instance's values into a fresh
 * builder, so a caller can change a few fields and build a new instance while this one stays as it
 * was.
 */
package de.talvovio.meincongstar.shared.database

import com.google.gson.annotations.SerializedName
import de.talvovio.meincongstar.features.main.mars.Status
import de.talvovio.meincongstar.features.options.mars.OptionHolder
import org.threeten.bp.LocalDate

/**
 * Represents a booked option.
 *
 */
data class BookedOption(
    /**
     * The ID of the option. This the instance ID!
     */
    @SerializedName("instanceId") var id: String = "",
    /**
     * The selected option.
     */
    override var option: Option? = null,
    /**
     * The ID of the option.
     */
    var optionId: String = "",
    /**
     * The status of the booked option.
     */
    var status: Status = Status.ACTIVE,

    /**
     * The start date of the booked option.
     */
    var startDate: LocalDate? = null,

    /**
     * The end date of the booked option.
     */
    var endDate: LocalDate? = null,

    /**
     * The requested end date of the booked option.
     */
    var endDateRequested: LocalDate? = null,

    /**
     * The earliest possible change date of the option.
     */
    var earliestChangeDate: LocalDate? = null,

    /**
     * Indicates whether the option can be cancelled.
     */
    var allowCancel: Boolean = false
) : OptionHolder {

    companion object {
        /**
         * JvmStatic lets Java callers write BookedOption.builder() instead of going through the
         * Companion object.
         */
        @JvmStatic
        fun builder() = BookedOptionBuilder()
    }

    /**
     * Adds an is-prefixed accessor next to the property's generated getAllowCancel, returning the
     * same value.
     */
    fun isAllowCancel(): Boolean = allowCancel

    /**
     * Setters may be called in any order and repeatedly; the last value set for a field is the one
     * build uses.
     */
    class BookedOptionBuilder {
        private var id: String = ""
        private var option: Option? = null
        private var optionId: String = ""
        private var status: Status = Status.ACTIVE
        private var startDate: LocalDate? = null
        private var endDate: LocalDate? = null
        private var endDateRequested: LocalDate? = null
        private var earliestChangeDate: LocalDate? = null
        /**
         * Defaults to true, unlike the constructor default of false, so a builder whose
         * allowCancel is never called builds a cancellable option while BookedOption() builds a
         * non-cancellable one.
         */
        private var allowCancel: Boolean = true

        fun allowCancel(allowCancel: Boolean): BookedOptionBuilder {
            this.allowCancel = allowCancel
            return this
        }

        fun build(): BookedOption {
            // Arguments go by position, so their order must match the constructor's parameters;
            // reordering either side would silently swap same-typed values such as the four dates,
            // or id and optionId.
            return BookedOption(
                id,
                option,
                optionId,
                status,
                startDate,
                endDate,
                endDateRequested,
                earliestChangeDate,
                allowCancel
            )
        }

        fun earliestChangeDate(earliestChangeDate: LocalDate?): BookedOptionBuilder {
            this.earliestChangeDate = earliestChangeDate
            return this
        }

        fun endDate(endDate: LocalDate?): BookedOptionBuilder {
            this.endDate = endDate
            return this
        }

        fun endDateRequested(endDateRequested: LocalDate?): BookedOptionBuilder {
            this.endDateRequested = endDateRequested
            return this
        }

        fun id(id: String): BookedOptionBuilder {
            this.id = id
            return this
        }

        fun option(option: Option?): BookedOptionBuilder {
            this.option = option
            return this
        }

        fun optionId(optionId: String): BookedOptionBuilder {
            this.optionId = optionId
            return this
        }

        fun startDate(startDate: LocalDate?): BookedOptionBuilder {
            this.startDate = startDate
            return this
        }

        fun status(status: Status): BookedOptionBuilder {
            this.status = status
            return this
        }

        override fun toString(): String {
            // Lists every builder field; option is rendered through its own toString.
            return "BookedOption.BookedOptionBuilder(id=$id, option=$option, optionId=$optionId, status=$status, startDate=$startDate, endDate=$endDate, endDateRequested=$endDateRequested, earliestChangeDate=$earliestChangeDate, allowCancel=$allowCancel)"
        }
    }

    fun toBuilder(): BookedOptionBuilder {
        // All nine fields are copied, allowCancel included, so toBuilder().build() equals this
        // instance even when allowCancel is false and the builder default of true never applies;
        // the option reference itself is handed over, not duplicated.
        return BookedOptionBuilder()
            .id(id)
            .option(option)
            .optionId(optionId)
            .status(status)
            .startDate(startDate)
            .endDate(endDate)
            .endDateRequested(endDateRequested)
            .earliestChangeDate(earliestChangeDate)
            .allowCancel(allowCancel)
    }
}
