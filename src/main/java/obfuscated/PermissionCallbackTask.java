/*
 * Deferred step that, when run, bundles its future, permission, entry and manager into a
 * PermissionRequestJob and passes that job to the entry's dispatch method.
 */
package obfuscated;

import com.urbanairship.permission.Permission;

public final class PermissionCallbackTask implements Runnable {

    /**
     * listener holds the manager, dispatcher holds the entry and context holds the future, in a
     * different order from the constructor parameters.
     */
    public final PermissionsManager listener;
    public final PermissionEntry dispatcher;
    public final Permission permission;
    public final PermissionFuture context;

    public PermissionCallbackTask(PermissionFuture permissionFuture, Permission permission, PermissionEntry permissionEntry, PermissionsManager permissionsManager) {
        this.listener = permissionsManager;
        this.dispatcher = permissionEntry;
        this.permission = permission;
        this.context = permissionFuture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PermissionsManager permissionsManager = this.listener;
        PermissionFuture permissionFuture = this.context;
        Permission permission = this.permission;
        PermissionEntry permissionEntry = this.dispatcher;
        // The argument order future, permission, entry, manager matches this task's own
        // constructor.
        PermissionRequestJob permissionRequestJob = new PermissionRequestJob(permissionFuture, permission, permissionEntry, permissionsManager);
        permissionEntry.dispatch(permissionRequestJob);
    }
}
