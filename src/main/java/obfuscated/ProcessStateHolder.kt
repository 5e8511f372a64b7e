/*
 * Process-wide atomic slot for a RecomposerHolder, starting at RecomposerHolder.defaultFactory.
 */
package obfuscated

import java.util.concurrent.atomic.AtomicReference

internal object ProcessStateHolder {

    val current = AtomicReference<RecomposerHolder>(RecomposerHolder.defaultFactory)
}
