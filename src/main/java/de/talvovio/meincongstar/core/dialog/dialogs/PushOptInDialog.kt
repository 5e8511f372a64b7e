/*
 * Dialog whose showing fires the push_opt_in in-app trigger.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

import obfuscated.DependencyInjector
import obfuscated.DialogCondition

class PushOptInDialog : AirshipInAppMessageDialog("push_opt_in") {

    internal companion object {
        /**
         * Uses the push_opt_in trigger; Android13PushEnabledCondition decides with
         * this injector.
         */
        fun getCondition(injector: DependencyInjector): DialogCondition {
            // A new Android13PushEnabledCondition is built on each evaluation and called with the
            // condition's receiver.
            return DialogCondition {
                Android13PushEnabledCondition(injector)(this)
            }
        }
    }

}
