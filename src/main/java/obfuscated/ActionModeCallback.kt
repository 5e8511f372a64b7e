package obfuscated

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * Selection action mode for password fields: it is never created, so a long press shows no copy,
 * cut or paste menu.
 */
class ActionModeCallback : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode?) {
    }
}
