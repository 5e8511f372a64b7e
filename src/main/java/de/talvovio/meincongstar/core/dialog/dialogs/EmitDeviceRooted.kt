/*
 * Decides whether the device appears rooted and emits the answer as a single Boolean.
 * emitDeviceRooted gets a RootDetectionModel from the injector and passes its context to isRooted.
 * isRooted runs a chain of checks and stops at the first positive: installed root or dangerous
 * packages, su or magisk binaries, debuggable properties, read-write system mounts, test-keys
 * tags, a which su lookup and a native su search. The getprop and mount checks return false when
 * their command can't run or prints nothing.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

import android.os.Build
import com.scottyab.rootbeer.RootBeerNative
import de.talvovio.injection.Keys
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.NoSuchElementException
import java.util.Scanner
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.FlowCollector
import obfuscated.DependencyInjector
import obfuscated.AppLogger
import obfuscated.RootDetectionModel
import obfuscated.RootDetector
import obfuscated.RootPaths

/**
 * Emits exactly one value per call. The checks do not suspend, so the collecting thread blocks
 * while the shell commands and the native search run.
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun FlowCollector<Boolean>.emitDeviceRooted(
    injector: DependencyInjector
) {
    // Use an existing binding if there is one, otherwise let the injector create the instance
    val type = typeOf<RootDetectionModel>().javaType
    val key = Keys.keyFor(type)
    val rootDetectionModel =
        (injector.providers[key]?.get() ?: injector.resolve(type, key)) as RootDetectionModel
    val isDeviceRooted = isRooted(rootDetectionModel)
    emit(isDeviceRooted)
}

/**
 * The checks are OR-ed in order, and a true result returns at once. Later checks, including the
 * shell commands and the native library, run only when every earlier one was negative.
 */
private fun isRooted(rootDetectionModel: RootDetectionModel): Boolean {
    val rootBeer = RootDetector(rootDetectionModel.contextProvider.context)
    val pathsToCheck = mutableListOf<String>().apply {
        addAll(RootPaths.rootAppPackages.toList())
    }
    if (rootBeer.isAnyPackageInstalled(pathsToCheck)) return true

    val commandsToCheck = mutableListOf<String>().apply {
        addAll(RootPaths.dangerousAppPackages.toList())
    }

    if (rootBeer.isAnyPackageInstalled(commandsToCheck)) return true

    if (RootDetector.hasBinary("su")) return true

    if (isDeviceInDebugMode()) return true
    if (hasRootInMounts()) return true
    if (hasTestKeys()) return true
    if (canFindSu()) return true
    if (canLoadNativeLibraryToTestForRoot()) return true
    if (RootDetector.hasBinary("magisk")) return true

    return false
}

/**
 * getprop prints lines like [ro.secure]: [0]. A line that contains both a key and its bracketed
 * value flags the device, so ro.debuggable=1 or ro.secure=0 gives true.
 */
private fun isDeviceInDebugMode(): Boolean {
    val properties = mapOf(
        "ro.debuggable" to "1",
        "ro.secure" to "0"
    )

    var result: List<String>? = null

    var process: Process? = null
    try {
        process = Runtime.getRuntime().exec("getprop")
        result = process.inputStream?.let {
            // The \\A delimiter makes next() read the whole output as one token. Empty output
            // throws NoSuchElementException, which is caught and leaves result null.
            Scanner(it).use { s -> s.useDelimiter("\\A").next().split("\n") }
        }
    } catch (e: IOException) {
        e.printStackTrace()
    } catch (e: NoSuchElementException) {
        e.printStackTrace()
    } finally {
        process?.destroy()
    }

    if (result == null) {
        return false
    }

    // There is no early return, so every matching line is logged before the result is returned.
    var valueChange = false

    for (line in result) {
        for (key in properties.keys) {
            if (line.contains(key)) {
                val value = "[${properties.getValue(key)}]"

                if (line.contains(value)) {
                    AppLogger.info("$key = $value detected!")
                    valueChange = true
                }
            }
        }
    }

    return valueChange
}

/**
 * Runs mount and returns true if any path in RootPaths.readOnlyPaths is listed with the rw option.
 */
private fun hasRootInMounts(): Boolean {
    var result: List<String>? = null
    var process: Process? = null
    try {
        process = Runtime.getRuntime().exec("mount")
        result = process.inputStream?.let {
            Scanner(it).use { s -> s.useDelimiter("\\A").next().split("\n").dropLastWhile { line -> line.isEmpty() } }
        }
    } catch (e: IOException) {
        e.printStackTrace()
    } catch (e: NoSuchElementException) {
        e.printStackTrace()
    } finally {
        process?.destroy()
    }

    if (result == null) {
        return false
    }

    var valueChange = false
    val sdkVersion = Build.VERSION.SDK_INT

    for (line in result) {

        // Mount point and options are in different columns depending on the SDK's mount output format
        val lineArr = line.split(" ").dropLastWhile { it.isEmpty() }

        // On SDK above 23, the line dev on /system type ext4 (rw,seclabel) gives /system at index
        // 2 and (rw,seclabel) at index 5. Older lines such as dev /system ext4 rw,seclabel 0 0 use
        // indexes 1 and 3.
        val sdkPath = if (sdkVersion > 23) 2 else 1
        val sdkMountType = if (sdkVersion > 23) 5 else 3

        // Lines that are too short are logged and skipped, so the indexing below cannot go out of
        // bounds.
        if ((sdkVersion <= 23 && lineArr.size < 4) || (sdkVersion > 23 && lineArr.size < 6)) {
            AppLogger.error("Error formatting mount line: $line")
            continue
        }

        val mountPoint = lineArr[sdkPath]
        var mountOptions = lineArr[sdkMountType]

        for (path in RootPaths.readOnlyPaths) {
            if (mountPoint.equals(path, ignoreCase = true)) {
                // Strips the parentheses so (rw,seclabel) splits into rw and seclabel. This test
                // matches the one that chose the columns, since M is API 23.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    mountOptions = mountOptions.replace("(", "").replace(")", "")
                }
                val subPaths = mountOptions.split(",")
                for (subpath in subPaths) {
                    if (subpath.equals("rw", ignoreCase = true)) {
                        AppLogger.info("$path path is mounted with rw permissions! $line")
                        valueChange = true
                        // Only leaves the option loop; the remaining paths and lines are still
                        // checked and logged.
                        break
                    }
                }
            }
        }
    }

    return valueChange
}

private fun hasTestKeys(): Boolean {
    val buildTags = android.os.Build.TAGS

    return buildTags != null && buildTags.contains("test-keys")
}

/**
 * Any output line from which su means su was found on the shell path. Any Throwable, such as which
 * itself being missing, returns false.
 */
private fun canFindSu(): Boolean {
    var process: Process? = null
    try {
        process = Runtime.getRuntime().exec(arrayOf("which", "su"))
        val inStream = BufferedReader(InputStreamReader(process.inputStream))
        return inStream.readLine() != null
    } catch (t: Throwable) {
        return false
    } finally {
        process?.destroy()
    }
}

private fun canLoadNativeLibraryToTestForRoot(): Boolean {
    RootBeerNative()
    // If the library didn't load, the native check is skipped and counts as not rooted.
    if (!RootBeerNative().wasNativeLibraryLoaded()) {
        AppLogger.error("We could not load the native library to test for root")
        return false
    }

    val places: MutableList<String> = java.util.ArrayList()
    for (basePath in RootPaths.suSearchPaths()) {
        // Paths are joined by plain concatenation, so each search path must end in a slash:
        // /system/xbin/ gives /system/xbin/su.
        places.add(StringBuilder(basePath).append("su").toString())
    }

    val rootBeerNative = RootBeerNative()
    val rootFound: Boolean

    try {
        rootBeerNative.setLogDebugMessages(true)
        // Any positive result from checkForRoot means root. An UnsatisfiedLinkError during the
        // call returns false instead.
        rootFound = rootBeerNative.checkForRoot(places.toTypedArray()) > 0
    } catch (e: UnsatisfiedLinkError) {
        return false
    }
    return rootFound
}
