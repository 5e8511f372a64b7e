// Stand-in for the Tealium SDK's consent manager (no registry serves Tealium): holds the user's
// consent status locally and tells its Tealium instance when it changes. Own code.
package com.tealium.core.consent

class ConsentManager(val policy: ConsentPolicy?) {

    internal var onChange: ((ConsentStatus) -> Unit)? = null

    var userConsentStatus: ConsentStatus = ConsentStatus.UNKNOWN
        private set

    fun setConsentStatus(status: ConsentStatus) {
        userConsentStatus = status
        onChange?.invoke(status)
    }
}
