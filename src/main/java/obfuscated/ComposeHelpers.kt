/*
 * Compose runtime helpers. One shift places a value in a slot three bits apart, one function keeps
 * one ComposableLambdaImpl per composer slot while updating its block, and one check decides
 * whether a scope can be reused.
 */
package obfuscated

import androidx.compose.runtime.internal.ComposableLambdaImpl
import kotlin.jvm.internal.Lambda

/**
 * Slots repeat every 10 indices. For slotIndex 12 the shift is 7, so value 1 becomes 128.
 */
fun packBits(value: Int, slotIndex: Int): Int =
    value shl (slotIndex % 10 * 3 + 1)

fun rememberComposableLambda(composer: androidx.compose.runtime.b, key: Int, block: Lambda<*>): ComposableLambdaImpl {
    composer.e(Integer.rotateLeft(key, 1))
    val slot = composer.f()
    val result: ComposableLambdaImpl
    // A new instance is created only when the slot that was read is the sentinel; otherwise the
    // stored instance is reused.
    if (slot === androidx.compose.runtime.b.a.b) {
        result = ComposableLambdaImpl(key, block, true)
        composer.A(result)
    } else {
        result = slot as ComposableLambdaImpl
        if (result.c != block) {
            val hadBlock = result.c != null
            result.c = block
            // Replacing an existing tracked block invalidates the scopes that read it.
            if (hadBlock && result.b) {
                val scope = result.d
                if (scope != null) {
                    scope.invalidate()
                    result.d = null
                }
                val scopes = result.e
                if (scopes != null) {
                    for (index in 0 until scopes.size) {
                        (scopes[index] as RecomposeScope).invalidate()
                    }
                    scopes.clear()
                }
            }
        }
    }
    composer.G()

    return result
}

fun canReuse(oldScope: RecomposeScope?, newScope: RecomposeScope?): Boolean {
    if (oldScope == null) {
        return true
    }

    // Otherwise both scopes must be RecomposeScopeImpl, and reuse needs the old one to be invalid,
    // the same scope, or at the same anchor.
    if (oldScope !is RecomposeScopeImpl || newScope !is RecomposeScopeImpl) {
        return false
    }

    return !oldScope.isValid() || oldScope == newScope || oldScope.anchor == newScope.anchor
}
