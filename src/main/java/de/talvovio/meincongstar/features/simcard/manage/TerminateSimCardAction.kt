/*
 * Terminates the confirmed SIM card: it collects customer and contract ids, asks the protected
 * services to delete the card by ICCID using the view model's tag as correlation id, tracks the
 * success and then sets isTerminated.
 */
package de.talvovio.meincongstar.features.simcard.manage

import de.talvovio.meincongstar.core.domain.SimType
import de.talvovio.meincongstar.core.tracking.TrackingEventType

internal class TerminateSimCardAction(private val model: ConfirmMultiSimTerminationViewModel) {
    suspend operator fun invoke() {
        model.simCardModel.let { simCardModel ->
            val action = model.tag
            val simCardId = model.simCard.iccid
            val customerId = simCardModel.systemDataStore.getCustomerId()
            val contractId =
                simCardModel.selectedContractRepository.selectedContractFlow.value?.contractId

            // error() throws before any service call, so nothing is deleted or tracked; because it
            // returns Nothing, both ids count as non-null afterwards.
            if (customerId.isNullOrEmpty() || contractId.isNullOrEmpty()) {
                error("customerId and contractId cannot be null or empty when termianting a sim card")
            }

            // If this throws, the tracking and the isTerminated update below are skipped.
            simCardModel.protectedServices.deleteSimCard(
                correlationId = action,
                customerId = customerId,
                contractId = contractId,
                iccid = simCardId
            )
        }

        // For example TRIPLE_SIM with no product name gives details "klassische SIM" and "not
        // set".
        model.simCard.simType.let { simType ->
            val simTypeAsString =
                if (simType == SimType.TRIPLE_SIM) "klassische SIM" else simType.name
            model.tracking.trackEventWithDetails(
                "multisim_termination_success",
                "multisim_kuendigung_erfolgreich",
                details = listOf(
                    simTypeAsString,
                    model.productName ?: "not set"
                ),
                eventType = TrackingEventType.Transaction
            )
        }

        model.isTerminated.value = true
    }
}
