/*
 * Holds a permission status together with a flag for a silently denied request; toString is the
 * only behaviour it adds.
 */
package obfuscated;

import com.urbanairship.permission.PermissionStatus;

public final class PermissionRequestResult {
    public final PermissionStatus permissionStatus;
    public final boolean silentlyDenied;

    public PermissionRequestResult(PermissionStatus permissionStatus, boolean silentlyDenied) {
        this.permissionStatus = permissionStatus;
        this.silentlyDenied = silentlyDenied;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PermissionRequestResult{permissionStatus=");
        sb.append(this.permissionStatus);
        sb.append(", isSilentlyDenied=");
        // Produces text such as "PermissionRequestResult{permissionStatus=<status>,
        // isSilentlyDenied=true}".
        return StringBuilderSupport.appendAndBuild(sb, this.silentlyDenied, '}');
    }
}
