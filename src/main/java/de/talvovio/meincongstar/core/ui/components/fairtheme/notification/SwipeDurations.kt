/*
 * Picks swipe animation lengths in milliseconds: with accessibility enabled, dismissal is instant
 * (0) and restoration slower (700); otherwise both take 300.
 */
package de.talvovio.meincongstar.core.ui.components.fairtheme.notification

import android.content.Context
import android.view.accessibility.AccessibilityManager

import androidx.core.content.getSystemService

fun getDismissDuration(context: Context): Int = when {
    context.getSystemService<AccessibilityManager>()?.isEnabled == true -> 0
    else -> 300
}

fun getRestoreDuration(context: Context): Int = when {
    context.getSystemService<AccessibilityManager>()?.isEnabled == true -> 700
    else -> 300
}
