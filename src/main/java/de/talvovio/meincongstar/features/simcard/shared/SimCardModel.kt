/*
 * Loads the selected contract's SIM cards and bookable SIM cards from the remote service and maps
 * each response item into the app's own model. Missing texts become empty strings and missing
 * numbers or flags become fixed defaults. Both loaders first read the customer id from the system
 * data store, then the contract id through contractId(), which throws before any request is made
 * when no contract is selected. The request and the mapping run on the IO dispatcher.
 */
package de.talvovio.meincongstar.features.simcard.shared

import de.talvovio.meincongstar.core.SystemDataStore
import de.talvovio.meincongstar.core.domain.SimType
import de.talvovio.meincongstar.core.domain.Status
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.network.mars.simcard.SimRole
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import obfuscated.BookableSimCard
import obfuscated.Footnote
import javax.inject.Inject
import obfuscated.MarsApiDelegate
import obfuscated.SimCard

/**
 * The SIM cards of the selected contract: the ones it has, the ones it can book, and the
 * termination of one. The customer and contract ids come from the login and the contract selection.
 */
class SimCardModel @Inject constructor(
    val protectedServices: MarsApiDelegate,
    val systemDataStore: SystemDataStore,
    val selectedContractRepository: SelectedContractRepository,
) {

    /**
     * Reads the flow's current value without waiting for it. Null, empty and "-1" all count as no
     * contract. require throws IllegalArgumentException in those cases and smart-casts the id to a
     * non-null String for the return.
     */
    private fun contractId(): String {
        val contractId = selectedContractRepository.selectedContractFlow.value?.contractId
        require(!contractId.isNullOrEmpty() && contractId != "-1") { "No contract selected" }
        return contractId
    }

    suspend fun getSimCards(): List<SimCard> {
        val customerId = systemDataStore.getCustomerId()
        val contractId = contractId()
        // Computed once for the whole list, so every card gets the same flag. It is true only when
        // the selected contract carries a thirdPartyLock link.
        val thirdPartyLockAllowed = selectedContractRepository.selectedContractFlow.value?.links?.thirdPartyLock != null
        return withContext(Dispatchers.IO) {
            protectedServices.getSimCards(customerId, contractId).map { dto ->
                val role = SimRole.entries.firstOrNull { it.name == dto.simRole } ?: SimRole.UNKNOWN
                // label fills both label and name. state stays null when validity or its state is
                // absent, and a missing code gives NOT_AVAILABLE. The phone number is "areaCode
                // cli", trimmed: areaCode "0151" with a null cli gives "0151", and both null gives
                // "".
                SimCard(
                    label = dto.label ?: "",
                    name = dto.label ?: "",
                    simType = SimType.fromValue(dto.simType),
                    role = role,
                    state = dto.validity?.state?.let { state ->
                        SimCard.SimCardState(
                            status = state.code?.let { Status.fromCode(it) } ?: Status.NOT_AVAILABLE,
                            name = state.name ?: "",
                        )
                    },
                    phoneNumber = dto.phoneNumber?.let { "${it.areaCode ?: ""} ${it.cli ?: ""}".trim() } ?: "",
                    iccid = dto.iccid ?: "",
                    pin = dto.pin ?: "",
                    puk = dto.puk ?: "",
                    terminateSimCardAllowed = dto.terminateSimCardAllowed ?: false,
                    thirdPartyLockAllowed = thirdPartyLockAllowed,
                )
            }
        }
    }

    /**
     * Has the same contract precondition as getSimCards. A missing price becomes 0.0 and missing
     * footnotes an empty list. priceDuration and priceListUrl stay nullable.
     */
    suspend fun getBookableSimCards(): List<BookableSimCard> {
        val customerId = systemDataStore.getCustomerId()
        val contractId = contractId()
        return withContext(Dispatchers.IO) {
            protectedServices.getBookableSimCards(customerId, contractId).map { dto ->
                BookableSimCard(
                    simCardNumber = dto.simCardNumber ?: "",
                    price = dto.price ?: 0.0,
                    priceDuration = dto.priceDuration,
                    priceListUrl = dto.priceListUrl,
                    footNotes = dto.footNotes.orEmpty().map {
                        Footnote(it.indexNumber, it.title, it.description, it.forOption)
                    },
                )
            }
        }
    }
}
