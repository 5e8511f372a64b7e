package de.talvovio.meincongstar.core.tracking

/**
 * Tracks a page view of a screen; [contentGroups] name the screen from the general area down to the
 * page (e.g. ["vertrag", "optionen"]).
 */
fun Tracking.trackScreen(contentGroups: List<String>) = trackViewEvent(contentGroups)
