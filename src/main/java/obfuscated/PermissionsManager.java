/*
 * Handles permission checks and requests for the application context, returning any future already
 * stored for a permission's entry instead of running the action again. Check futures and request
 * futures live in separate maps, each locked on its own monitor during lookup. permissionEntries
 * is locked separately for each lookup. A request can attach a PermissionStatusCallback.
 * updateStatus notifies listeners only when a stored status changes.
 */
package obfuscated;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.urbanairship.UALog;
import com.urbanairship.permission.Permission;
import com.urbanairship.permission.PermissionStatus;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PermissionsManager {
    public final Context context;
    /**
     * Maps each Permission to its PermissionEntry. getOrCreateFuture reads it under its own lock.
     */
    public final HashMap permissionEntries = new HashMap();
    public final CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList();
    public final HashMap statuses = new HashMap();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final CopyOnWriteArrayList statusListeners = new CopyOnWriteArrayList();
    /**
     * Keyed by PermissionEntry, not by Permission, as the lookup in getOrCreateFuture shows.
     */
    public final HashMap pendingRequests = new HashMap();
    public final HashMap pendingChecks = new HashMap();

    public PermissionsManager(Application application) {
        this.context = application.getApplicationContext();
    }

    public final PermissionFuture<PermissionStatus> getPermissionFuture(Permission permission) {
        UALog.d("Checking permission for %s", permission);
        HashMap hashMap = this.pendingChecks;
        synchronized (hashMap) {
            // The lookup, and the action when no future is found, both run while holding the
            // pendingChecks monitor.
            return getOrCreateFuture(permission, hashMap, new CheckPermissionAction(this, 2, permission));
        }
    }

    public final void checkPermission(Permission permission, final ResultCallback2<PermissionStatus> resultCallback) {
        // The forwarding callback is added after the pendingChecks lock is released, possibly to a
        // future that other callers share.
        getPermissionFuture(permission).addCallback(new ForwardingResultCallback(5, resultCallback));
    }

    public final Set<Permission> getPermissions() {
        HashMap hashMap = this.permissionEntries;
        synchronized (hashMap) {
            // Returns the map's live key set view, not a copy. The lock covers only fetching the
            // view, not later iteration.
            return hashMap.keySet();
        }
    }

    /**
     * Returns the future stored in the given map under this permission's entry, or otherwise the
     * result of the supplied function. If the permission has no entry, the function gets null. For
     * example, when entry E exists and pendingRequests already holds a future for E, that future
     * is returned and the action never runs.
     */
    public final PermissionFuture getOrCreateFuture(Permission permission, HashMap hashMap, PermissionFunction permissionFunction) {
        PermissionFuture permissionFuture;
        PermissionEntry permissionEntry;
        synchronized (this.permissionEntries) {
            permissionEntry = (PermissionEntry) this.permissionEntries.get(permission);
        }
        return (permissionEntry == null || (permissionFuture = (PermissionFuture) hashMap.get(permissionEntry)) == null) ? (PermissionFuture) permissionFunction.apply(permissionEntry) : permissionFuture;
    }

    public final void requestPermission(final Permission permission, final boolean trackStatus, final ResultCallback2<PermissionRequestResult> resultCallback) {
        PermissionFuture orCreateFuture;
        UALog.d("Requesting permission for %s", permission);
        HashMap hashMap = this.pendingRequests;
        synchronized (hashMap) {
            orCreateFuture = getOrCreateFuture(permission, hashMap, new RequestPermissionAction(this, permission));
            // The status callback is added inside the lock, so it is attached before the caller's
            // callback below.
            if (trackStatus) {
                orCreateFuture.addCallback(new PermissionStatusCallback(this, permission));
            }
        }
        // The caller's callback is wrapped with 8 in androidx.camera.camera2.internal.m and added
        // outside the lock.
        orCreateFuture.addCallback(new androidx.camera.camera2.internal.m(8, resultCallback));
    }

    public final void updateStatus(Permission permission, PermissionStatus permissionStatus) {
        HashMap hashMap = this.statuses;
        PermissionStatus permissionStatus2 = (PermissionStatus) hashMap.get(permission);
        // Listeners run only when an earlier status exists and differs. Status A then B notifies.
        // No status then A, or A then A again, is stored silently.
        if (permissionStatus2 != null && permissionStatus2 != permissionStatus) {
            // The loop goes over a CopyOnWriteArrayList snapshot, so listeners added or removed
            // during notification do not change this pass.
            for (PermissionStatusListener listener : (CopyOnWriteArrayList<PermissionStatusListener>) this.statusListeners) {
                listener.onPermissionStatusChanged(permission);
            }
        }
        // The new status is stored after the listeners run, so a listener reading this map during
        // notification still sees the previous status.
        hashMap.put(permission, permissionStatus);
    }
}
