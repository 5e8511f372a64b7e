/*
 * Reports whether the com.google.android.gms package is present. It first looks for any installer
 * session for that package, then falls back to the package manager's record. The
 * MATCH_UNINSTALLED_PACKAGES flag means that record can also be found for a package that was
 * uninstalled but kept its data. isGmsInstalled reads and writes none of the static flags.
 */
package obfuscated;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GmsInstallChecker {
    @Deprecated
    public static final AtomicBoolean legacyFlag = new AtomicBoolean();
    public static final AtomicBoolean pendingFlag = new AtomicBoolean();
    public static boolean enabled;
    public static boolean initialized;

    /**
     * Checks whether Google Play Services is being installed or is installed and enabled.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isGmsInstalled(Context context) {
        List<PackageInstaller.SessionInfo> sessions;
        // Any failure while getting the installer or its sessions, such as a SecurityException,
        // returns false without consulting the package manager.
        try {
            PackageInstaller installer = context.getPackageManager().getPackageInstaller();
            sessions = installer.getAllSessions();
        } catch (Exception e) {
            return false;
        }
        // A session in any state counts, so an install that is still under way already returns
        // true.
        for (PackageInstaller.SessionInfo session : sessions) {
            if ("com.google.android.gms".equals(session.getAppPackageName())) {
                return true;
            }
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // A package that is found but disabled returns false. NameNotFoundException means
            // there is no record at all.
            return packageManager.getApplicationInfo("com.google.android.gms", PackageManager.MATCH_UNINSTALLED_PACKAGES).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
