/*
 * Empty class with an injectable no-argument constructor and no state.
 */
package obfuscated

import javax.inject.Inject

class Placeholder2 @Inject constructor()
