/*
 * Reads the insets value from the modifier-local scope on each update and calls callback only when
 * it differs from the last value seen.
 */
package obfuscated

import androidx.compose.foundation.layout.WindowInsetsPaddingKt

class WindowInsetsPaddingModifier(
    @JvmField val callback: (WindowInsetsValue) -> Unit
): ModifierLocalConsumer {

    @JvmField
    var lastInsets: WindowInsetsValue? = null

    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        val current = scope.current(WindowInsetsPaddingKt.a_4) as WindowInsetsValue
        if (current != lastInsets) {
            lastInsets = current
            callback(current)
        }
    }

    /**
     * Equality and hash depend only on callback, not on lastInsets.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WindowInsetsPaddingModifier) return false
        return other.callback == callback
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }
}
