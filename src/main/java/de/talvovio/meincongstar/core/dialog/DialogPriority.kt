package de.talvovio.meincongstar.core.dialog

import androidx.annotation.Keep
import java.util.concurrent.TimeUnit

/**
 * Manage time since the last dialog was displayed.
 * @param name holds the name of the dialog from [DialogName]
 * @param priority the priority of the dialog, the higher the value the higher the priority
 * @param redisplayAfter the time in milliseconds after which the dialog can be displayed again
 * @param lastTimeShown the time in milliseconds when the dialog was last displayed
 * @param isActive if the dialog should be displayed
 * @param clearOnLogout if the dialog should be cleared on logout
 * @param ignoreDialogCooldownInterval if the dialog should ignore the cooldown interval
 * @param checkConditionAfter the time in milliseconds after which the condition check should be run again
 * @param lastConditionCheck the time in milliseconds when the condition check was last run
 *
 */
@Keep
data class DialogPriority(
    val name: DialogName?,
    val priority: Int = 5,
    val redisplayAfter: Long = TimeUnit.DAYS.toMillis(5),
    var lastTimeShown: Long = 0,
    var isActive: Boolean = false,
    var clearOnLogout: Boolean = true,
    var ignoreDialogCooldownInterval: Boolean = false,
    val checkConditionAfter: Long = 0,
    var lastConditionCheck: Long = 0,
) : Comparable<DialogPriority> {
    /**
     * Compare the priority of this dialog with another dialog, dialogs with higher priority come first regardless of their last time shown.
     * @param other the other dialog to compare
     * @return the difference of the priority of the dialogs either higher (lower number) or lower (higher number), 0 if the priorities are equal
     */
    override fun compareTo(other: DialogPriority): Int {
        // Sorting is descending by priority: with this at 8 and other at 5 this returns 5 - 8 =
        // -3, so the priority-8 dialog comes first. DialogRepository sorts with this before every
        // save, so the stored list is highest priority first.
        return if (this.priority != other.priority)
            other.priority - this.priority
        else
            0 // dialogs with equal priority are treated as equal
    }
}
