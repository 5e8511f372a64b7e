/*
 * Empty class with an injectable constructor, scoped by @Singleton.
 */
package obfuscated

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
@RetainedMarker
class Defaults2 @Inject constructor()
