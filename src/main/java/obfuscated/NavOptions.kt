package obfuscated

/**
 * Options of one navigation: the transitions used for it, or none when null.
 */
class NavOptions(val transitions: TransitionPair?)
