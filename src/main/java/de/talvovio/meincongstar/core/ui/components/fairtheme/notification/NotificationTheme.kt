package de.talvovio.meincongstar.core.ui.components.fairtheme.notification

import android.content.Context

object NotificationTheme {
    /**
     * How long (ms) the status bar takes to change to a screen's colour: as long as a
     * notification takes to go away, so instant with accessibility services on.
     */
    fun statusBarStyle(context: Context): Long = getDismissDuration(context).toLong()
}
