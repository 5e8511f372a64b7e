package de.talvovio.meincongstar.core.ui.components.fairtheme.contractselection

/** What the user does on the contract header: [Bullet] taps the header, [FriendZone] the postbox icon. */
sealed class ContractSelectionHeaderEvent {
    data object Bullet : ContractSelectionHeaderEvent()
    data object FriendZone : ContractSelectionHeaderEvent()
}
