// Stand-in for the Tealium SDK's consent status (no registry serves Tealium). Own code.
package com.tealium.core.consent

enum class ConsentStatus {
    UNKNOWN,
    CONSENTED,
    NOT_CONSENTED,
}
