/*
 * Carries contract data in two classes. ContractInfo is an id-and-label pair that travels in an
 * Android Parcel: writeToParcel writes it and its CREATOR rebuilds it, reading the two strings in
 * the order they were written. Contract is the full contract record. It derives formattedMsisdn
 * once at construction and defines equality, hashing and text form over its 21 constructor
 * properties only.
 */
package obfuscated

import android.os.Parcel
import android.os.Parcelable

import de.talvovio.meincongstar.core.domain.ContingentType
import de.talvovio.meincongstar.core.domain.SimType
import de.talvovio.meincongstar.core.domain.Status

import java.time.LocalDate

data class ContractInfo internal constructor(
    val contractId: String,
    val label: String
) : Parcelable {

    /**
     * Returns 0 because neither field is a file descriptor that needs special marshalling.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes contractId first and label second. createFromParcel reads them back in this same
     * order, so changing one side alone swaps or corrupts the values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contractId)
        dest.writeString(label)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ContractInfo> = ContractInfoCreator()
    }

    class ContractInfoCreator : Parcelable.Creator<ContractInfo> {

        /**
         * Throws NullPointerException if either string read back is null, since both properties
         * are non-null.
         */
        override fun createFromParcel(source: Parcel): ContractInfo {
            return ContractInfo(
                contractId = source.readString()!!,
                label = source.readString()!!
            )
        }

        /**
         * Returns an array of size nulls for the platform to fill.
         */
        override fun newArray(size: Int): Array<ContractInfo?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Data class whose equals, hashCode and toString are written out below; copy and the componentN
 * functions still come from the data modifier.
 */
public data class Contract(
    public final val contractNumber: String,
    public final val id: String,
    public final val productState: Status?,
    public final val msisdn: Msisdn?,
    public final val startDateService: LocalDate?,
    public final val endDateRequested: LocalDate?,
    public final val earliestEndDate: LocalDate?,
    public final val terminationPeriodString: String?,
    public final val lastTerminationPeriodDate: LocalDate?,
    public final val product: ProductInfo,
    public final val contingents: List<ContractContingent>,
    public final val links: ContractDetails?,
    public final val connectionDataConfig: ConnectionDataConfig?,
    public final val addSimCardAllowed: Boolean?,
    public final val gbPlusHint: String?,
    public final val recurringPrice: PriceInfo?,
    public final val features: ContractFeatures,
    public final val simType: SimType,
    public final val gbPlusGrowth: GBPlusGrowth?,
    public final val partnerCard: Boolean,
    public final val contingentInfos: List<String>
) {
    /**
     * Set once in init from msisdn and null when msisdn is null. The overrides below neither
     * compare, hash nor print it.
     */
    public final val formattedMsisdn: String?

    /** The contract's [id], under the name several screens read it. */
    public val contractId: String get() = id

    init {
        // The pattern holds two positional placeholders joined by a spaced em dash; Msisdn's
        // format method decides what fills them.
        formattedMsisdn = msisdn?.format("%1\$s \u2014 %2\$s")
        val items = contingents
        val canMutate = !items.isEmpty()
        var element: Any? = null
        if (canMutate) {
            val iterator = (items as Iterable<Any?>).iterator()
            while (true) {
                if (iterator.hasNext()) {
                    val item = iterator.next()
                    // The cast always succeeds, because contingents is declared as a List of
                    // ContractContingent.
                    val contingent = item as ContractContingent
                    // Only an SMS contingent with an amount above zero ends this scan; running off
                    // the end of the list sets element to null.
                    if (contingent.type == ContingentType.SMS && contingent.amount > 0) {
                        element = item
                        break
                    } else {
                        continue
                    }
                }
                element = null
                break
            }
        }
        val canMutate1 = !items.isEmpty()
        if (canMutate1) {
            val iterator1 = (items as Iterable<Any?>).iterator()
            while (true) {
                if (iterator1.hasNext()) {
                    val item1 = iterator1.next()
                    val contingent1 = item1 as ContractContingent
                    // The same scan for TELEPHONY overwrites element whatever the first scan
                    // found. An empty list skips both scans and leaves element null.
                    if (contingent1.type == ContingentType.TELEPHONY && contingent1.amount > 0) {
                        element = item1
                        break
                    }
                } else {
                    element = null
                    break
                }
            }
        }
    }

    /**
     * Compares all 21 constructor properties. The derived formattedMsisdn and contractId follow
     * from msisdn and id, so leaving them out cannot make equal contracts differ.
     */
    override public fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Also returns false for null, since null is not a Contract.
        if (other !is Contract) {
            return false
        }
        val that = other
        return this.contractNumber == that.contractNumber
            && this.id == that.id
            && this.productState == that.productState
            && this.msisdn == that.msisdn
            && this.startDateService == that.startDateService
            && this.endDateRequested == that.endDateRequested
            && this.earliestEndDate == that.earliestEndDate
            && this.terminationPeriodString == that.terminationPeriodString
            && this.lastTerminationPeriodDate == that.lastTerminationPeriodDate
            && this.product == that.product
            && this.contingents == that.contingents
            && this.links == that.links
            && this.connectionDataConfig == that.connectionDataConfig
            && this.addSimCardAllowed == that.addSimCardAllowed
            && this.gbPlusHint == that.gbPlusHint
            && this.recurringPrice == that.recurringPrice
            && this.features == that.features
            && this.simType == that.simType
            && this.gbPlusGrowth == that.gbPlusGrowth
            && this.partnerCard == that.partnerCard
            && this.contingentInfos == that.contingentInfos
    }

    /**
     * Folds the same properties as equals, in the same order, with factor 31, so equal contracts
     * hash alike. A null property adds 0, and partnerCard adds 1 or 0. For example, if
     * contractNumber hashes to 1 and id to 2, the result after the id step is 31 * 1 + 2 = 33.
     */
    override public fun hashCode(): Int {
        var result: Int = contractNumber.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (productState?.hashCode() ?: 0)
        result = 31 * result + (msisdn?.hashCode() ?: 0)
        result = 31 * result + (startDateService?.hashCode() ?: 0)
        result = 31 * result + (endDateRequested?.hashCode() ?: 0)
        result = 31 * result + (earliestEndDate?.hashCode() ?: 0)
        result = 31 * result + (terminationPeriodString?.hashCode() ?: 0)
        result = 31 * result + (lastTerminationPeriodDate?.hashCode() ?: 0)
        result = 31 * result + product.hashCode()
        result = 31 * result + contingents.hashCode()
        result = 31 * result + (links?.hashCode() ?: 0)
        result = 31 * result + (connectionDataConfig?.hashCode() ?: 0)
        result = 31 * result + (addSimCardAllowed?.hashCode() ?: 0)
        result = 31 * result + (gbPlusHint?.hashCode() ?: 0)
        result = 31 * result + (recurringPrice?.hashCode() ?: 0)
        result = 31 * result + features.hashCode()
        result = 31 * result + simType.hashCode()
        result = 31 * result + (gbPlusGrowth?.hashCode() ?: 0)
        result = 31 * result + (if (partnerCard) 1 else 0)
        result = 31 * result + contingentInfos.hashCode()
        return result
    }

    /**
     * Renders Contract(contractNumber=..., id=..., ...) with properties in constructor order; a
     * null property appears as the text null.
     */
    override public fun toString(): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("Contract(contractNumber=")
        sb.append(contractNumber)
        sb.append(", id=")
        sb.append(id)
        sb.append(", productState=")
        sb.append(productState)
        sb.append(", msisdn=")
        sb.append(msisdn)
        sb.append(", startDateService=")
        sb.append(startDateService)
        sb.append(", endDateRequested=")
        sb.append(endDateRequested)
        sb.append(", earliestEndDate=")
        sb.append(earliestEndDate)
        sb.append(", terminationPeriodString=")
        sb.append(terminationPeriodString)
        sb.append(", lastTerminationPeriodDate=")
        sb.append(lastTerminationPeriodDate)
        sb.append(", product=")
        sb.append(product)
        sb.append(", contingents=")
        sb.append(contingents)
        sb.append(", links=")
        sb.append(links)
        sb.append(", connectionDataConfig=")
        sb.append(connectionDataConfig)
        sb.append(", addSimCardAllowed=")
        sb.append(addSimCardAllowed)
        sb.append(", gbPlusHint=")
        sb.append(gbPlusHint)
        sb.append(", recurringPrice=")
        sb.append(recurringPrice)
        sb.append(", features=")
        sb.append(features)
        sb.append(", simType=")
        sb.append(simType)
        sb.append(", gbPlusGrowth=")
        sb.append(gbPlusGrowth)
        sb.append(", partnerCard=")
        sb.append(partnerCard)
        sb.append(", contingentInfos=")
        sb.append(contingentInfos)
        sb.append(')')
        return sb.toString()
    }
}
