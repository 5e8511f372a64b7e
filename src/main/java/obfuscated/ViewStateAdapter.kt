/*
 * Adapts a checkable item view to the group's item interface, mapping hidden to GONE rather than
 * INVISIBLE and forwarding the checked and enabled states.
 */
package obfuscated

import android.view.View

class ViewStateAdapter(val view: CheckableItemView) : CheckableGroup.ItemView {
    override fun setHidden(hidden: Boolean) {
        val visibility = if (hidden) View.GONE else View.VISIBLE
        view.visibility = visibility
    }

    override fun setChecked(checked: Boolean) {
        view.setCheckedInternal(checked)
    }

    override fun setEnabled(enabled: Boolean) {
        view.isEnabled = enabled
    }
}
