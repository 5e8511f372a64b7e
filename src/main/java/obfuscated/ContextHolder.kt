package obfuscated

import android.content.Context

/**
 * Single injected instance holding the Context it was built with.
 */
@Injectable
@Singleton
class ContextHolder @Inject constructor(val context: Context)
