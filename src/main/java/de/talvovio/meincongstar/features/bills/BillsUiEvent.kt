package de.talvovio.meincongstar.features.bills

import java.time.YearMonth
import obfuscated.BillItem

/**
 * What the bills view reports: the empty/dismissed state asks to leave the screen, a download
 * carries the bill item and the month it belongs to (for the tracking label).
 */
sealed class BillsUiEvent {
    object EmptyState : BillsUiEvent()
    data class Download(val item: BillItem, val month: YearMonth) : BillsUiEvent()
}
