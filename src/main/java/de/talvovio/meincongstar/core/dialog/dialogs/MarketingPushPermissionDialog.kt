/*
 * Passes "marketing_opt_in" to AirshipInAppMessageDialog, and getCondition returns a cold flow
 * that runs MarketingPushEnabledCondition each time it is collected.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import obfuscated.DependencyInjector

class MarketingPushPermissionDialog : AirshipInAppMessageDialog("marketing_opt_in") {
    companion object {
        fun getCondition(injector: DependencyInjector): Flow<Boolean> = flow {
            // Invokes the condition with this flow's own collector, so whatever it emits becomes
            // the Boolean result.
            MarketingPushEnabledCondition(injector)(this)
        }
    }
}
