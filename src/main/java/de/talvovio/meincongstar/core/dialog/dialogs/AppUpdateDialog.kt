/*
 * Dialog whose showing fires the app_updated in-app trigger.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

import obfuscated.DependencyInjector
import obfuscated.DialogCondition

class AppUpdateDialog : AirshipInAppMessageDialog("app_updated") {

    internal companion object {

        /**
         * Uses the app_updated trigger; AppUpdatedCondition decides with this injector.
         */
        fun getCondition(injector: DependencyInjector): DialogCondition {
            // A new AppUpdatedCondition is built on each evaluation and called with the
            // condition's receiver.
            return DialogCondition {
                AppUpdatedCondition(injector)(this)
            }
        }
    }

}
