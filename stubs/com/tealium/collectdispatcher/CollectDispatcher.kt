// Stand-in for Tealium's Collect dispatcher (no registry serves Tealium). Its companion is the
// factory a TealiumConfig lists; dispatches stay in the Tealium instance here. Own code.
package com.tealium.collectdispatcher

import com.tealium.core.DispatcherFactory

class CollectDispatcher private constructor() {
    companion object Factory : DispatcherFactory {
        override val name: String = "Collect"
    }
}
