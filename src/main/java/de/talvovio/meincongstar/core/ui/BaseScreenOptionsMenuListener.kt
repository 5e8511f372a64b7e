package de.talvovio.meincongstar.core.ui

import android.view.Menu

internal class BaseScreenOptionsMenuListener(
    private val screen: BaseScreen
    ) : (Menu) -> Boolean {
    /**
     * Returns true whatever onCreateMenu does, so the menu is shown.
     */
    override fun invoke(menu: Menu): Boolean {
        screen.onCreateMenu(menu)
        return true
    }
}
