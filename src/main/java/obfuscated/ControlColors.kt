/*
 * Supplies composable colors for a control's border, icon and content from its enabled and checked
 * state.
 */
package obfuscated

import androidx.compose.runtime.Composable

interface ControlColors {
    @Composable
    fun borderColor(enabled: Boolean, checked: Boolean): Color3
    @Composable
    fun iconColor(enabled: Boolean): Color3
    @Composable
    fun contentColor(enabled: Boolean, checked: Boolean): Color3
}
