package obfuscated

import java.io.File

/**
 * The package names and file system places the root detection looks at: apps that grant or hide
 * root, apps that patch or pirate other apps, system paths that must be mounted read-only, and the
 * directories an su binary is searched in. The lists follow those of the RootBeer library, whose own
 * copy is not public.
 */
object RootPaths {
    /** Apps that manage or grant root access. */
    val rootAppPackages: Array<String> = arrayOf(
        "com.noshufou.android.su",
        "com.noshufou.android.su.elite",
        "eu.chainfire.supersu",
        "com.koushikdutta.superuser",
        "com.thirdparty.superuser",
        "com.yellowes.su",
        "com.topjohnwu.magisk",
        "com.kingroot.kinguser",
        "com.kingo.root",
        "com.smedialink.oneclickroot",
        "com.zhiqupk.root.global",
        "com.alephzain.framaroot",
    )

    /** Apps that need root to patch, block or pirate other apps. */
    val dangerousAppPackages: Array<String> = arrayOf(
        "com.koushikdutta.rommanager",
        "com.koushikdutta.rommanager.license",
        "com.dimonvideo.luckypatcher",
        "com.chelpus.lackypatch",
        "com.ramdroid.appquarantine",
        "com.ramdroid.appquarantinepro",
        "com.android.vending.billing.InAppBillingService.COIN",
        "com.android.vending.billing.InAppBillingService.LUCK",
        "com.chelpus.luckypatcher",
        "com.blackmartalpha",
        "org.blackmart.market",
        "com.allinone.free",
        "com.repodroid.app",
        "org.creeplays.hack",
        "com.baseappfull.fwd",
        "com.zmapp",
        "com.dv.marketmod.installer",
        "org.mobilism.android",
        "com.android.wp.net.log",
        "com.android.camera.update",
        "cc.madkite.freedom",
        "com.solohsu.android.edxp.manager",
        "org.meowcat.edxposed.manager",
        "com.xmodgame",
        "com.cih.game_cih",
        "com.charles.lpoqasert",
        "catch_.me_.if_.you_.can_",
    )

    /** Mount points that a stock device mounts read-only; an rw mount of one of them means root. */
    val readOnlyPaths: Array<String> = arrayOf(
        "/system",
        "/system/bin",
        "/system/sbin",
        "/system/xbin",
        "/vendor/bin",
        "/sbin",
        "/etc",
    )

    private val fixedSuPaths = arrayOf(
        "/data/local/",
        "/data/local/bin/",
        "/data/local/xbin/",
        "/sbin/",
        "/su/bin/",
        "/system/bin/",
        "/system/bin/.ext/",
        "/system/bin/failsafe/",
        "/system/sd/xbin/",
        "/system/usr/we-need-root/",
        "/system/xbin/",
        "/cache/",
        "/data/",
        "/dev/",
    )

    /**
     * The directories searched for su and other binaries, each ending in a separator: the fixed
     * list plus every PATH entry not already in it.
     */
    fun suSearchPaths(): Array<String> {
        val paths = fixedSuPaths.toMutableList()
        System.getenv("PATH")?.split(File.pathSeparator)?.forEach { entry ->
            if (entry.isNotEmpty()) {
                val dir = if (entry.endsWith("/")) entry else "$entry/"
                if (dir !in paths) paths.add(dir)
            }
        }
        return paths.toTypedArray()
    }
}
