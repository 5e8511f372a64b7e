/*
 * Injectable singleton that gives its dependents access to a Context.
 */
package obfuscated

import android.content.Context
import javax.inject.Singleton
import javax.inject.Inject

@Injectable
@Singleton
class ContextHolder @Inject constructor(val context: Context)
