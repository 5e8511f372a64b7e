package de.talvovio.meincongstar.core.ui.components

/** The event that dismissing a progress dialog sends (see [UiState.Progress]). */
data class DismissEvent<Event>(val event: Event)
