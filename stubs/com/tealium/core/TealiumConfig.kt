// Stand-in for the Tealium SDK's TealiumConfig (no registry serves Tealium): the settings an
// instance is created with, as the app passes them. Own code.
package com.tealium.core

import android.app.Application
import com.tealium.core.consent.ConsentPolicy

class TealiumConfig(
    val application: Application,
    val accountName: String,
    val environment: Environment,
    val dataSourceId: String?,
    val dispatchers: MutableSet<DispatcherFactory>,
    val modules: MutableSet<Any>,
) {
    /** Free-form options by name; "consent_manager_policy" holds the consent policy. */
    val options: MutableMap<String, Any> = mutableMapOf()

    /** Extra automatic tracking features (deep link and trace handling); on unless turned off. */
    var extraFeatureEnabled: Boolean = true

    var consentManagerPolicy: ConsentPolicy?
        get() = options["consent_manager_policy"] as? ConsentPolicy
        set(value) {
            if (value == null) options.remove("consent_manager_policy") else options["consent_manager_policy"] = value
        }
}
