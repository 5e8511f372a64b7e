package de.talvovio.meincongstar.features.simcard.manage

import de.talvovio.meincongstar.core.domain.SimType
import de.talvovio.meincongstar.core.tracking.TrackingEventType

internal class TerminateSimCardAction(private val model: ConfirmMultiSimTerminationViewModel) {
    suspend operator fun invoke() {
        model.simCardModel.let { simCardModel ->
            val action = model.tag
            val simCardId = model.simCard.iccid
            val customerId = simCardModel.webTokenRepository.webToken.customerId
            val contractId =
                simCardModel.selectedContractRepository.selectedContract.value?.contractId

            // Both ids are checked before any request. error() throws, so nothing is sent, nothing
            // is tracked and isTerminated stays false.
            if (customerId.isNullOrEmpty() || contractId.isNullOrEmpty()) {
                error("customerId and contractId cannot be null or empty when termianting a sim card")
            }

            simCardModel.simCardRepository.talvovioService.multisimDeleteSimCard(
                action = action,
                customerId = customerId,
                contractId = contractId,
                simCardId = simCardId
            )
        }

        // TRIPLE_SIM is tracked under a German label. Every other type is tracked by its enum
        // name.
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
                type = TrackingEventType.Transaction
            )
        }

        // Reached only if the delete request and the tracking call both return without throwing.
        model.isTerminated.value = true
    }
}
