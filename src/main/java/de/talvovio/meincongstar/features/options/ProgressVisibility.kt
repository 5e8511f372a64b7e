package de.talvovio.meincongstar.features.options

/** Progress is shown while at least one request is running. */
internal val progressVisibility: (Int) -> Boolean = { progressCount ->
    progressCount > 0
}
