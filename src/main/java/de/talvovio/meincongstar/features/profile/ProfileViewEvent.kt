package de.talvovio.meincongstar.features.profile

/** The profile view's name for [ProfileEvent]. */
typealias ProfileViewEvent = ProfileEvent
