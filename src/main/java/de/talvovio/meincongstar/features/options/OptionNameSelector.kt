package de.talvovio.meincongstar.features.options

import obfuscated.BookedOption

/** Name of the booked option, empty if there is none. */
internal val optionNameSelector: (BookedOption?) -> String = { bookedOption ->
    bookedOption?.name ?: ""
}
