package de.talvovio.meincongstar.features.options

import obfuscated.BookedOption

/** The cancel button is enabled for a cancellable option while nothing is loading. */
internal val cancelButtonEnabled: (BookedOption?, Boolean) -> Boolean = { bookedOption, isLoading ->
    (bookedOption?.allowCancel ?: false) && !isLoading
}
