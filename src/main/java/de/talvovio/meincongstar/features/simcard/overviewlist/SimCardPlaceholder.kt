package de.talvovio.meincongstar.features.simcard.overviewlist

import obfuscated.SimItem

/** The grid tile that books another SIM card (MultiSIM), shown after the contract's cards. */
object SimCardPlaceholder : SimItem()
