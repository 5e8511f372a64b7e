/*
 * Tracks whether EmojiCompat has loaded, as a Boolean state chosen when the checker is built. An
 * init callback later flips or replaces that state.
 */
package obfuscated

import androidx.emoji2.text.EmojiCompat

class EmojiSupportChecker {

    /**
     * null if EmojiCompat is not configured, otherwise a state telling whether EmojiCompat has loaded.
     */
    var emojiState: ValueHolderBase<Boolean>? =
        if (EmojiCompat.isConfigured()) createEmojiState() else null

    fun createEmojiState(): ValueHolderBase<Boolean> {
        val emojiCompat = EmojiCompat.get()
        return if (emojiCompat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            // emoji compat is loaded
            ConstantState(true)
        } else {
            // Not loaded yet, so start at false and let the registered callback set it true, which
            // anyone already holding this state object will see.
            val state = CloseUtils.mutableStateOf(false)
            emojiCompat.registerInitCallback(EmojiInitCallback(state, this))
            state
        }
    }

    private class EmojiInitCallback(
        private val state: MutableValueHolder<Boolean>,
        private val checker: EmojiSupportChecker,
    ) : EmojiCompat.InitCallback() {
        override
        fun onFailed(e: Throwable?) {
            // On failure only the field is replaced, so the mutable state already handed out keeps
            // reading false.
            checker.emojiState = CoreUtils.DISABLED_LOCK
        }

        override
        fun onInitialized() {
            state.setValue(true)
            checker.emojiState = ConstantState(true)
        }
    }
}
