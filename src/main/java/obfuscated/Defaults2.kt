package obfuscated

/**
 * Has no members; the empty injectable constructor lets injection create it.
 */
@Singleton2
@RetainedMarker
class Defaults2 @Inject constructor()
