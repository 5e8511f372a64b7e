/*
 * Builds ProcessInfo records, either from the running processes that ActivityManager reports for
 * the app's UID or from a given name.
 */
package obfuscated

import android.app.ActivityManager
import android.content.Context

internal object ProcessInfoUtils {
    /**
     * Returns all application processes with the same UID as the current application, including the current one.
     */
    fun getSameUidProcesses(context: Context): ArrayList<ProcessInfo> = buildList {
        val uid = context.applicationInfo.uid
        val processName = context.applicationInfo.processName
        // A missing ActivityManager or a null process list gives an empty result.
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        (manager?.runningAppProcesses ?: emptyList())
            .filterNotNull()
            .filter { processInfo -> processInfo.uid == uid }
            .mapTo(this) { processInfo ->
                val builder = ProcessInfo.Builder()
                // A running process with a null name makes the whole call throw.
                builder.name = processInfo.processName ?: throw NullPointerException("Null processName")
                builder.pid = processInfo.pid
                builder.importance = processInfo.importance
                // Set to true only for the process whose name equals the application's main
                // process name.
                builder.isSameUid = processInfo.processName == processName
                builder.build()
            }
    }.let { ArrayList(it) }

    /**
     * Constructs a [ProcessInfo] instance for a given process name.
     */
    fun buildInfo(
        name: String,
        pid: Int = 0,
        importance: Int = 0
    ): ProcessInfo {
        val builder = ProcessInfo.Builder()
        builder.name = name
        builder.pid = pid
        builder.importance = importance
        // Always false here, whatever the name.
        builder.isSameUid = false
        return builder.build()
    }
}
