package de.talvovio.meincongstar.core.dialog

import java.util.Collections
import obfuscated.AppLogger
import obfuscated.Clock
import obfuscated.DashboardDialogState
import obfuscated.DialogCreator
import obfuscated.DialogProvider
import javax.inject.Inject
import obfuscated.RatingSource
import obfuscated.RetainedMarker
import javax.inject.Singleton

/**
 * Manage time since the last dialog was displayed.
 *
 *
 * @property clock an instance of [Clock] that holds timing methods
 * @property dataStore holds the saved dialogs displayed and their display timing
 * @property dialogCreator creates the default dialogs with their respective DialogName
 */
@Singleton
@RetainedMarker
class DialogRepository @Inject constructor(
    private val clock: Clock,
    private val dataStore: DashboardDialogState,
    private val dialogCreator: DialogCreator,
) : DialogProvider {

    /**
     * The only shared source maps to a normal activation of the Play Store rating dialog, so its
     * redisplayAfter cooldown still applies.
     */
    override fun handleSharedDialog(sharedDialog: RatingSource.PlayStoreRating) {
        when (sharedDialog) {
            RatingSource.PlayStoreRating -> {
                activateDialog(DialogName.PLAY_STORE_RATING)
            }
        }
    }

    companion object {
        /**
         * Get only the active [DialogPriority] objects of the list.
         */
        fun onlyActive(dialogs: List<DialogPriority>): List<DialogPriority> =
            dialogs.toMutableList().apply { removeIf { !it.isActive } }.toList()
    }

    /**
     * Activate a dialog with the given [DialogName].
     * @param name the name of the dialog to activate
     */
    fun activateDialog(name: DialogName) {
        AppLogger.log("Dialog Airship: activateDialog: $name")
        // Merge in dialogs not yet stored first; otherwise the name lookup below finds nothing and
        // the activation has no effect.
        addNewDialogs()
        modifyDialogsInPrefs {
            // Unlike forceActivateDialog, lastTimeShown survives unless redisplayAfter has
            // elapsed, so a recently shown dialog stays in cooldown.
            updateDialogPriority(
                it,
                name,
                isActive = true,
                updateConditionCheck = false
            )
        }
    }

    /**
     * Update the [DialogPriority.isActive] flag of the [DialogPriority] object with the given name.
     * Also revert the [DialogPriority.lastTimeShown] time to 0 if the [DialogPriority.redisplayAfter] time has passed.
     * @param dialogs the list of current [DialogPriority] objects
     * @param name the name of the dialog to update
     * @param isActive the boolean to set the [DialogPriority.isActive] to
     * @param updateConditionCheck whether to set the [DialogPriority.lastConditionCheck] to now
     */
    fun updateDialogPriority(
        dialogs: MutableList<DialogPriority>,
        name: DialogName,
        isActive: Boolean,
        updateConditionCheck: Boolean,
    ) {
        // Only the first entry with this name is changed; an unknown name is a no-op. Example:
        // redisplayAfter of 5 days and last shown 6 days ago resets lastTimeShown to 0. A value of
        // 0 always passes the check.
        dialogs.find { it.name == name }?.apply {
            this.isActive = isActive
            // check if enough time has passed to show the dialog again and revert the lastTimeShown time
            if (System.currentTimeMillis() - lastTimeShown >= redisplayAfter) lastTimeShown = 0
            // update the lastConditionCheck time to now
            if (updateConditionCheck) lastConditionCheck = System.currentTimeMillis()
        }
    }

    /**
     * Force activate a dialog with the given [DialogName] regardless of whether enough time has passed since it was last shown.
     * @param name the name of the dialog to force activate
     */
    fun forceActivateDialog(name: DialogName) {
        addNewDialogs()
        modifyDialogsInPrefs {
            it.find { dialogPriority -> dialogPriority.name == name }?.apply {
                isActive = true // redisplay the dialog
                lastTimeShown = 0 // reset the time since last shown
            }
        }
    }

    /**
     * Mark the dialog with the given [DialogName] as shown now: its redisplayAfter cooldown starts
     * and it stays inactive until activated again.
     * @param name the name of the dialog that is shown
     */
    fun markDialogAsShown(name: DialogName) {
        modifyDialogsInPrefs(MarkDialogAsShownLambda(name, System.currentTimeMillis()))
    }

    /**
     * Add newly available [DialogPriority] objects to the list of [DialogPriority] objects, then update the list in the data store.
     */
    private fun addNewDialogs() {
        var isNewDialogAdded = false
        val newDialogs = dialogCreator.createDialogs()
        val dialogs = loadValidDialogs()
        newDialogs.forEach { newDialog ->
            if (dialogs.find { it.name == newDialog.name } == null) {
                dialogs.add(newDialog)
                isNewDialogAdded = true
            }
        }
        // The store is written only when at least one dialog was added.
        if (isNewDialogAdded) {
            dataStore.dialogPriorities.value = dialogs
        }
    }

    /**
     * Get a list of [DialogPriority] objects from the data store or create a new list if none exists.
     * @return a copy of the current [DialogPriority] objects without invalid entries or the default dialogs if none could be loaded
     */
    fun loadValidDialogs(): ArrayList<DialogPriority> {
        // A missing stored list is turned into an exception so it takes the same fallback as a
        // failed read: the default dialogs, which are not saved here.
        return try {
            val item = dataStore.dialogPriorities.value
                ?: error("New dialog list creation needed")
            ArrayList(item).apply {
                // Entries with a null name are dropped because every lookup matches by name.
                removeIf { it.name == null }
            }
        } catch (fiftyFlavorsOfException: Exception) {
            AppLogger.log(fiftyFlavorsOfException.toString())
            ArrayList(dialogCreator.createDialogs())
        }
    }

    /**
     * Get the current list of [DialogPriority] objects from the data store, modify it, and save it back to the data store.
     * @param dialogsLambda the modification to apply to the list of [DialogPriority] objects
     *
     */
    private fun modifyDialogsInPrefs(dialogsLambda: (MutableList<DialogPriority>) -> Unit) {
        val currentDialogs = loadValidDialogs()
        dialogsLambda(currentDialogs)
        // Lists with 0 or 1 entries are saved unsorted.
        if (currentDialogs.size > 1) Collections.sort(currentDialogs)
        dataStore.dialogPriorities.value = currentDialogs
    }
}
