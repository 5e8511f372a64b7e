package obfuscated

/**
 * Holds no state. The empty injectable constructor lets injection create instances.
 */
class Placeholder2 @Inject constructor()
