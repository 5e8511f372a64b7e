/*
 * Keeps one shared composable lambda used as a text field decoration box, which draws only the
 * inner text field with no extra decoration and reuses the same instance on every call.
 */
package de.talvovio.meincongstar.core.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletons {

    object FocusTextFieldKt {

        /*
         * Decoration box that only renders the inner text field
         */
        val textFieldLambda =
            composableLambdaInstance(1148100533, false) { innerTextField: (Composer, Int) -> Unit, composer: Composer, changed: Int ->
                var dirty = changed
                if ((changed and 0xe) == 0) {
                    // If the caller passed no change bits for innerTextField, compare it with the
                    // last composition to set them.
                    dirty = dirty or (if (composer.changedInstance(innerTextField)) 4 else 2)
                }
                // Skip only when nothing changed and the composer allows skipping; otherwise draw
                // the inner text field.
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    innerTextField(composer, dirty and 0xe)
                }
            }
    }
}
