package de.talvovio.meincongstar.core.dialog

import de.talvovio.meincongstar.core.dialog.dialogs.AppUpdateDialog
import de.talvovio.meincongstar.core.dialog.dialogs.MarketingPushPermissionDialog
import de.talvovio.meincongstar.core.dialog.dialogs.PlayStoreRatingDialog
import de.talvovio.meincongstar.core.dialog.dialogs.PrepaidBalanceLowDialog
import de.talvovio.meincongstar.core.dialog.dialogs.PushOptInDialog
import de.talvovio.meincongstar.core.dialog.dialogs.RootDetectionDialog
import kotlinx.coroutines.flow.Flow
import obfuscated.DependencyInjector

/**
 * The dashboard dialogs that [DialogRepository] keeps a [DialogPriority] for, each with the
 * condition (from its dialog class) under which it is due.
 */
enum class DialogName {
    ROOT_DETECTION,
    AIRSHIP_APP_UPDATE,
    PUSH_OPT_IN,
    MARKETING_PUSH_PERMISSION,
    PREPAID_BALANCE_LOW,
    PLAY_STORE_RATING;

    /** Emits whether the dialog's condition is met, using [injector] for what it reads. */
    fun condition(injector: DependencyInjector): Flow<Boolean> = when (this) {
        ROOT_DETECTION -> RootDetectionDialog.getCondition(injector)
        AIRSHIP_APP_UPDATE -> AppUpdateDialog.getCondition(injector)
        PUSH_OPT_IN -> PushOptInDialog.getCondition(injector)
        MARKETING_PUSH_PERMISSION -> MarketingPushPermissionDialog.getCondition(injector)
        PREPAID_BALANCE_LOW -> PrepaidBalanceLowDialog.getCondition(injector)
        PLAY_STORE_RATING -> PlayStoreRatingDialog.getCondition(injector)
    }
}
