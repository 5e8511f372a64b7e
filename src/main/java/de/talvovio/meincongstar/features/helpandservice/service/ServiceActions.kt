/*
 * Fixed order of the four help items; ServiceScreen only matches a saved item against these
 * entries.
 */
package de.talvovio.meincongstar.features.helpandservice.service

import de.talvovio.meincongstar.features.helpandservice.service.ServiceViewModel.HelpItem as Action

object ServiceActions {

    val actions =
        listOf(
            Action.CallHotline,
            Action.Feedback,
            Action.WhatsApp,
            Action.Legal,
        )

}
