package de.talvovio.meincongstar.features.simcard.overviewlist

import androidx.compose.foundation.lazy.grid.LazyGridState

/** What the SIM card overview sends to its view model. */
sealed class SimCardListEvent {
    /** The error dialog was cancelled: leave the overview. */
    object FriendZone : SimCardListEvent()
    /** The error dialog's retry: load again. */
    object OnRetry : SimCardListEvent()
    /** The "add MultiSIM" tile: book another card. */
    object Bullet : SimCardListEvent()
    /** A SIM card tile was tapped; [data] is the card. */
    data class OnMarketingChange(val data: Any) : SimCardListEvent()
    /** The grid, when it leaves the screen, reports where it was scrolled to, to restore it later. */
    data class OnDismiss(val data: LazyGridState) : SimCardListEvent()
}
