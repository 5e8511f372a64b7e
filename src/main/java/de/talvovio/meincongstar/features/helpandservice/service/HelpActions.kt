package de.talvovio.meincongstar.features.helpandservice.service

import de.talvovio.meincongstar.features.helpandservice.service.ServiceViewModel.HelpItem

/**
 * Every entry of the help and service list, in display order; ServiceViewModel shows them and
 * hides those whose remote config switch is off.
 */
object HelpActions {
    val actions: List<HelpItem> = listOf(
        HelpItem.CallHotline,
        HelpItem.Chat,
        HelpItem.WhatsApp,
        HelpItem.AskSophie,
        HelpItem.SupportForum,
        HelpItem.Feedback,
        HelpItem.Legal,
    )
}
