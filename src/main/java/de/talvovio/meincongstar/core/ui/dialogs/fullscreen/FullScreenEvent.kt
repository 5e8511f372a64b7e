/*
 * Events the full-screen dialog view reports to its host. Link clicks are the only case.
 */
package de.talvovio.meincongstar.core.ui.dialogs.fullscreen

sealed class FullScreenEvent {

    data class OnLinkClick(val link: String) : FullScreenEvent()
}
