package obfuscated

/**
 * An entry of the SIM card overview grid: a [SimCard] of the contract, or the tile that books
 * another one (features.simcard.overviewlist.SimCardPlaceholder).
 */
abstract class SimItem
