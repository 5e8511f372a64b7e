package obfuscated

/**
 * Settings of the network module. renameExecutingThreads names a thread that waits for a
 * coalesced remote call after that call (a debugging aid, off unless the system property
 * talvovio.network.renameThreads is "true").
 */
class ModuleConfiguration private constructor() {
    @Volatile
    var renameExecutingThreads: Boolean = System.getProperty("talvovio.network.renameThreads").toBoolean()

    companion object {
        private val instance = ModuleConfiguration()

        @JvmStatic
        fun getInstance(): ModuleConfiguration = instance
    }
}
