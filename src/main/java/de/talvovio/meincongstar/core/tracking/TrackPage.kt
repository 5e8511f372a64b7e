package de.talvovio.meincongstar.core.tracking

/** A page view with its content groups; groups not known yet (null) are left out. */
fun Tracking.trackPage(contentGroups: List<String?>) = trackViewEvent(contentGroups.filterNotNull())
