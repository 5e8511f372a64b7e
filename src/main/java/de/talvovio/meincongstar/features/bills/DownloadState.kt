/*
 * Models a bill download: either nothing pending, or one bill item for a month.
 */
package de.talvovio.meincongstar.features.bills

import java.time.YearMonth

import obfuscated.BillItem

internal sealed class DownloadState {
    object EmptyState : DownloadState()
    data class Download(val item: BillItem, val month: YearMonth) : DownloadState()
}
