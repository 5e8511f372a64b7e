/*
 * Turns an Android KeyEvent into a KeyCommand, or returns null.
 */
package obfuscated

import android.view.KeyEvent
import androidx.compose.foundation.text.KeyCommand

internal interface KeyCommandMapper {
    fun mapKey(event: KeyEvent): KeyCommand?
}
