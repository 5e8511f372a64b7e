package obfuscated

/**
 * Has no members or dependencies, so the injector can build it with no arguments.
 */
@InjectableType
@Singleton2
class AnnotatedStub @Inject constructor()
