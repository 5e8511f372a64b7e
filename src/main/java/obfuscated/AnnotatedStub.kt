/*
 * Empty class with an injectable no-argument constructor, scoped as a singleton.
 */
package obfuscated

import javax.inject.Inject
import javax.inject.Singleton

@InjectableType
@Singleton
class AnnotatedStub @Inject constructor()
