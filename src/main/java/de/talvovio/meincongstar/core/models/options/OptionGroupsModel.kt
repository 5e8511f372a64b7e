/*
 * Loads the customer's option groups from the backend and keeps them in a state flow that stays
 * null until loaded or after a reset. updateOptionGroups sends the request on the IO dispatcher,
 * maps each response group into an OptionGroup with its available and booked options, and
 * publishes the finished list in one assignment. resetOptionGroups and onDataWiped both set the
 * flow back to null, so collectors can tell "not loaded" apart from a loaded but empty list.
 */
package de.talvovio.meincongstar.core.models.options

import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.domain.AvailableOptionState
import de.talvovio.meincongstar.core.domain.OptionGroupType
import de.talvovio.meincongstar.core.domain.Status
import de.talvovio.meincongstar.core.models.wipe.WipeDataModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import obfuscated.CoroutineDispatchers
import obfuscated.AvailableOption
import obfuscated.BookedOption
import obfuscated.DataWipeListener
import obfuscated.Footnote
import javax.inject.Inject
import obfuscated.MarsApiDelegate
import obfuscated.OptionGroup
import obfuscated.OptionGroupTypeParser
import obfuscated.OptionGroupsResettable
import obfuscated.PromotionInfo
import obfuscated.RetainedMarker
import javax.inject.Singleton

@Singleton
@RetainedMarker
class OptionGroupsModel @Inject constructor(
    private val protectedServices: MarsApiDelegate,
    private val systemDataStore: SystemDataStore,
    val wipeDataModel: WipeDataModel
) : OptionGroupsResettable, DataWipeListener {

    /**
     * Null means not loaded or cleared, while an empty list means the backend returned no groups;
     * optionGroups below is a read-only view of this same flow.
     */
    val mutableOptionGroups = MutableStateFlow<List<OptionGroup>?>(null)
    val optionGroups: StateFlow<List<OptionGroup>?> = mutableOptionGroups

    override fun resetOptionGroups() {
        mutableOptionGroups.value = null
    }

    override fun onDataWiped() {
        resetOptionGroups()
    }

    /**
     * The flow is assigned only after withContext returns, so collectors never see a partly mapped
     * list; if the id check, the request or the mapping throws, the exception propagates and the
     * previous value stays in place.
     */
    suspend fun updateOptionGroups() {
        mutableOptionGroups.value =
            withContext(CoroutineDispatchers.io) {
                // Runs before the request so the customer and contract ids read just below are
                // checked first; the message passed in covers the case of either id being -1.
                systemDataStore.requireCustomerAndContract(
                    exceptionMessage = "customerId and contractId cannot be -1 when fetching option groups!"
                )
                protectedServices.delegate
                    .getOptionGroups(
                        customerId = systemDataStore.customerId.value,
                        contractId = systemDataStore.selectedContractId.value
                    )
                    .map {
                        // The category is parsed once per group and reused as the type of every
                        // available option and the groupType of every booked option in that group.
                        val category = OptionGroupTypeParser.parse(
                            OptionGroupType.Companion,
                            it.type
                        )
                        // OptionGroup is built positionally from the category, the group name, the
                        // mapped available options and the mapped booked options; a null
                        // availableOptions or bookedOptions list in the response becomes an empty
                        // list.
                        OptionGroup(
                            category,
                            it.name,
                            it.availableOptions?.map {
                                // Status strings map to the enum value of the same name, and any
                                // other string falls back to NOT_BOOKABLE. Missing footnotes or
                                // promotions become empty lists, a missing promotion discount
                                // becomes 0.0, the promotion id is turned into a string and the
                                // multiplier into an int.
                                AvailableOption(
                                    productId = it.productId,
                                    name = it.name,
                                    type = category,
                                    legalInfoBullets = it.legalInfoBullets.map { it.description },
                                    disabled = it.disabled,
                                    optionFootnotes = it.footnotes?.map {
                                        // Every footnote is marked as belonging to an option and
                                        // gets the same fixed indexNumber of 1.
                                        Footnote(
                                            title = it.title,
                                            description = it.description,
                                            forOption = true,
                                            indexNumber = 1,
                                        )
                                    } ?: listOf(),
                                    promotionalOffer = it.recurringPrice.promotionalOffer,
                                    predecessorId = it.predecessorId,
                                    durationLabel = it.recurringPrice.durationLabel,
                                    originalPrice = it.recurringPrice.originalPrice,
                                    chargedPrice = it.recurringPrice.chargedPrice,
                                    state = when (it.status) {
                                        "CAN_BOOK_NEW_OPTION" -> AvailableOptionState.CAN_BOOK_NEW_OPTION
                                        "CAN_REPLACE_OTHER_OPTION" -> AvailableOptionState.CAN_REPLACE_OTHER_OPTION
                                        "NOT_BOOKABLE" -> AvailableOptionState.NOT_BOOKABLE
                                        "BLOCKED_BY_OTHER_OPTION" -> AvailableOptionState.BLOCKED_BY_OTHER_OPTION
                                        else -> AvailableOptionState.NOT_BOOKABLE
                                    },
                                    promotions = it.recurringPrice.promotions?.map { promo ->
                                        PromotionInfo(
                                            id = promo.id?.toString(),
                                            discountAmount = promo.discountAmount ?: 0.0,
                                            description = promo.description,
                                            iterations = promo.iterations,
                                            iterationType = promo.iterationType,
                                            iterationUnit = promo.iterationUnit,
                                            iterationUnitMultiplier = promo.iterationUnitMultiplier?.toInt(),
                                            iterationDescription = promo.iterationDescription,
                                            false,
                                        )
                                    } ?: listOf(),
                                )
                            } ?: listOf(),
                            it.bookedOptions?.mapNotNull {
                                // When fromCode yields null, mapNotNull drops that booked option
                                // instead of failing. For example, a group with three booked
                                // options where one carries an unmatched code ends up with two.
                                val status = Status.fromCode(it.status.code)
                                when (status) {
                                    null -> null
                                    else -> BookedOption(
                                        id = it.productId,
                                        name = it.name,
                                        groupType = category,
                                        instanceId = it.id,
                                        status = status,
                                        startDate = it.startDate,
                                        null,
                                        endDateRequested = it.endDateRequested,
                                        earliestChangeDate = it.earliestChangeDate,
                                        allowCancel = it.allowCancel,
                                    )
                                }
                            } ?: listOf()
                        )
                    }
            }
    }
}
