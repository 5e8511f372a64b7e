/*
 * Declares an empty class whose no-argument constructor is marked for injection.
 */
package obfuscated

import javax.inject.Inject

class PreviewHost @Inject constructor()
