package de.talvovio.meincongstar.features.options.mars

import de.talvovio.meincongstar.shared.database.Option

/** A booked or available option of the older (v12) contract, holding the option it stands for. */
interface OptionHolder {
    var option: Option?
}
