package obfuscated

import de.talvovio.meincongstar.core.dialog.DialogName
import de.talvovio.meincongstar.core.dialog.DialogPriority
import javax.inject.Inject

/**
 * The default [DialogPriority] of every dashboard dialog, highest priority first: the root warning
 * is always checked and not cleared on logout; the app update and the rating dialog wait to be
 * activated (DialogRepository.forceActivateDialog / handleSharedDialog); the permission and
 * balance dialogs are active and decided by their conditions.
 */
class DialogCreator @Inject constructor() {
    fun createDialogs(): List<DialogPriority> = listOf(
        DialogPriority(DialogName.ROOT_DETECTION, priority = 10, isActive = true, clearOnLogout = false, ignoreDialogCooldownInterval = true),
        DialogPriority(DialogName.AIRSHIP_APP_UPDATE, priority = 9, redisplayAfter = 0),
        DialogPriority(DialogName.PUSH_OPT_IN, priority = 8, isActive = true),
        DialogPriority(DialogName.MARKETING_PUSH_PERMISSION, priority = 7, isActive = true),
        DialogPriority(DialogName.PREPAID_BALANCE_LOW, priority = 6, isActive = true),
        DialogPriority(DialogName.PLAY_STORE_RATING, priority = 5),
    )
}
