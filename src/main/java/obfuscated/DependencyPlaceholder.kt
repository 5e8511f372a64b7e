package obfuscated

/**
 * Injectable type with no dependencies and no members.
 */
class DependencyPlaceholder @Inject constructor()
