package obfuscated

/**
 * Marked for injection; takes no arguments and has no members.
 */
class PreviewHost @InjectConstructor constructor()
