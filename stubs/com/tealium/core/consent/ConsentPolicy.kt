// Stand-in for the Tealium SDK's consent policy (no registry serves Tealium). Own code.
package com.tealium.core.consent

enum class ConsentPolicy {
    GDPR,
    CCPA,
}
