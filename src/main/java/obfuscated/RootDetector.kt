package obfuscated

import android.content.Context
import android.content.pm.PackageManager
import java.io.File

/**
 * The root checks that need the package manager or the file system: whether one of a list of
 * packages is installed, and whether a binary lies in one of the su search paths.
 */
class RootDetector(private val context: Context) {

    /** True if the package manager knows at least one of [packages]. */
    fun isAnyPackageInstalled(packages: List<String>): Boolean {
        val packageManager = context.packageManager
        return packages.any { packageName ->
            try {
                packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }

    companion object {
        /** True if a file named [binaryName] exists in one of [RootPaths.suSearchPaths]. */
        fun hasBinary(binaryName: String): Boolean {
            return RootPaths.suSearchPaths().any { path ->
                val found = File(path, binaryName).exists()
                if (found) AppLogger.info("$path$binaryName binary detected!")
                found
            }
        }
    }
}
