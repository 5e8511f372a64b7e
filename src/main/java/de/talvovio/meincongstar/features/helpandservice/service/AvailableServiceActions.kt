/*
 * Holds the fixed set of service actions offered on the help-and-service screen: HOTLINE,
 * FEEDBACK, WHATSAPP and LEGAL, kept as an EnumSet of NextActionWrapper.
 */
package de.talvovio.meincongstar.features.helpandservice.service

import de.talvovio.meincongstar.features.helpandservice.service.ServiceViewModel.NextActionWrapper
import de.talvovio.meincongstar.features.helpandservice.service.ServiceViewModel.NextActionWrapper.FEEDBACK
import de.talvovio.meincongstar.features.helpandservice.service.ServiceViewModel.NextActionWrapper.HOTLINE
import de.talvovio.meincongstar.features.helpandservice.service.ServiceViewModel.NextActionWrapper.LEGAL
import de.talvovio.meincongstar.features.helpandservice.service.ServiceViewModel.NextActionWrapper.WHATSAPP
import java.util.EnumSet

class AvailableServiceActions {

    companion object {
        private val serviceActions = EnumSet.of(
            HOTLINE,
            FEEDBACK,
            WHATSAPP,
            LEGAL
        )

        /**
         * Each read returns the same EnumSet instance held in serviceActions, so any change made
         * through it is seen by every later reader.
         */
        val availableActions: EnumSet<NextActionWrapper>
            get() = serviceActions
    }

}
