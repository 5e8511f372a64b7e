/*
 * Models a bookable option with its price data as an Android Parcelable that Gson can read, and
 * gives it a fluent builder. A builder comes either fresh from builder() or pre-filled from an
 * existing instance through toBuilder(). Each setter stores one field and returns the same builder
 * so calls can be chained. build() then passes all seven fields to the constructor. The builder's
 * defaults differ from the constructor's only in price.
 */
package de.talvovio.meincongstar.shared.database

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.talvovio.meincongstar.features.options.mars.AvailableOptionState
import de.talvovio.meincongstar.features.options.mars.OptionHolder
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AvailableOption(
        override var option: Option? = null,
        var optionId: String = "",
        var replaces: String? = null,
        @SerializedName(value = "chargedPrice", alternate = ["price"]) var price: Float? = null,
        var priceUnit: String? = null,
        var originalPrice: Float? = null,
        var bookable: AvailableOptionState? = null
) : OptionHolder, Parcelable {

        /**
         * Copies every field into a new builder, so calling build() on it with no further calls
         * yields an instance equal to this one under data class equality.
         */
        fun toBuilder(): AvailableOptionBuilder {
                return AvailableOptionBuilder()
                        .option(option)
                        .optionId(optionId)
                        .replaces(replaces)
                        .price(price)
                        .priceUnit(priceUnit)
                        .originalPrice(originalPrice)
                        .bookable(bookable)
        }

        companion object {
                @JvmStatic
                fun builder(): AvailableOptionBuilder {
                        return AvailableOptionBuilder()
                }
        }

        /**
         * Each setter overwrites its own field, so if a field is set twice the last call wins.
         */
        class AvailableOptionBuilder {
                private var option: Option? = null
                private var optionId: String = ""
                private var replaces: String? = null
                private var price: Float? = null
                private var priceUnit: String? = null
                private var originalPrice: Float? = null
                private var bookable: AvailableOptionState? = null

                /**
                 * Starts price at 0f instead of null, so builder().build() gives price 0f while
                 * AvailableOption() gives null; price(null) still sets it back to null.
                 */
                init {
                        price = 0f
                }

                fun build(): AvailableOption {
                        return AvailableOption(option, optionId, replaces, price, priceUnit, originalPrice, bookable)
                }

                fun option(option: Option?): AvailableOptionBuilder {
                        this.option = option
                        return this
                }

                fun optionId(optionId: String): AvailableOptionBuilder {
                        this.optionId = optionId
                        return this
                }

                fun replaces(replaces: String?): AvailableOptionBuilder {
                        this.replaces = replaces
                        return this
                }

                fun price(price: Float?): AvailableOptionBuilder {
                        this.price = price
                        return this
                }

                fun priceUnit(priceUnit: String?): AvailableOptionBuilder {
                        this.priceUnit = priceUnit
                        return this
                }

                fun originalPrice(originalPrice: Float?): AvailableOptionBuilder {
                        this.originalPrice = originalPrice
                        return this
                }

                fun bookable(bookable: AvailableOptionState?): AvailableOptionBuilder {
                        this.bookable = bookable
                        return this
                }
        }
}
