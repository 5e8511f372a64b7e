// Stand-in for the Tealium SDK's data layer expiry (no registry serves Tealium). Own code.
package com.tealium.core.persistence

class Expiry private constructor(val name: String) {
    override fun toString() = name

    companion object {
        @JvmField val SESSION = Expiry("session")
        @JvmField val FOREVER = Expiry("forever")
        @JvmField val UNTIL_RESTART = Expiry("until_restart")
    }
}
