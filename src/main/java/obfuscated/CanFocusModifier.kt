/*
 * A modifier node that sets the element's focus properties. It makes the element focusable only
 * when the input mode, read from the composition local, is not touch.
 */
package obfuscated

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.platform.LocalInputModeManager

class CanFocusModifier : Modifier.Node(), EmptyMarkerInterface, FocusRequestable {
    override fun OverlayConfigurationModifier(properties: FocusProperties) {
        val mode = (readCompositionLocal(this, LocalInputModeManager) as InputModeHolder).currentMode()
        properties.canFocus = mode != InputModes.TOUCH
    }
}
