/*
 * Handles the result of a permission request made by a prompt action. A silent denial with the
 * settings fallback enabled leads to an attempt to open system settings. It then registers a
 * listener on the foreground tracker that gets the same action, callback, options, previous status
 * and receiver. Every other outcome is reported at once through PromptPermissionAction.g.
 */
package obfuscated;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ResultReceiver;

import com.urbanairship.UALog;
import com.urbanairship.UAirship;
import com.urbanairship.actions.PromptPermissionAction;
import com.urbanairship.permission.Permission;
import com.urbanairship.permission.PermissionStatus;

public final class PermissionPromptCallback implements ResultCallback2
{
    public final PromptPermissionAction action;
    public final PromptPermissionAction.a options;
    public final PermissionResultCallback resultCallback;
    public final PermissionStatus previousStatus;
    public final ResultReceiver resultReceiver;
    
    public PermissionPromptCallback(final ResultReceiver resultReceiver, final PromptPermissionAction.a options, final PromptPermissionAction action, final PermissionStatus previousStatus, final PermissionResultCallback resultCallback) {
        this.action = action;
        this.options = options;
        this.resultCallback = resultCallback;
        this.previousStatus = previousStatus;
        this.resultReceiver = resultReceiver;
    }
    
    @Override
    public final void onResult(final Object o) {
        final PermissionResultCallback resultCallback = this.resultCallback;
        final PermissionStatus previousStatus = this.previousStatus;
        final ResultReceiver resultReceiver = this.resultReceiver;
        final PermissionResult permissionRequestResult = (PermissionResult)o;
        final PromptPermissionAction action = this.action;
        final PromptPermissionAction.a options = this.options;
        // options.b gates the settings fallback below, and options.c is compared against
        // DISPLAY_NOTIFICATIONS to choose the settings path.
        final boolean fallbackToSettings = options.b;
        final Permission permission = options.c;
        // All three must hold; a DENIED status that was not silent, or any other status, goes
        // straight to the report at the end.
        if (fallbackToSettings && permissionRequestResult.status == PermissionStatus.DENIED && permissionRequestResult.silentlyDenied) {
            // The labelled block lets a successful launch on API 26 or higher skip the older
            // intent, while every path out of it still reaches the listener registration.
            openSettings: {
                if (permission == Permission.DISPLAY_NOTIFICATIONS) {
                    final Context context = UAirship.b();
                    // From API 26 the package is passed under the platform extra key. If no
                    // activity handles that intent, control falls through to the older form with
                    // app_package and app_uid extras, which lower API levels use directly.
                    if (Build.VERSION.SDK_INT >= 26) {
                        final Intent addFlags = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", UAirship.e()).addFlags(268435456);
                        try {
                            context.startActivity(addFlags);
                            break openSettings;
                        }
                        catch (ActivityNotFoundException ex) {
                            UALog.d(ex, "Failed to launch notification settings.");
                        }
                    }
                    final Intent addFlags2 = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("app_package", UAirship.e()).addFlags(268435456);
                    addFlags2.putExtra("app_uid", UAirship.b().getApplicationInfo().uid);
                    try {
                        context.startActivity(addFlags2);
                    }
                    catch (ActivityNotFoundException ex2) {
                        UALog.d(ex2, "Failed to launch notification settings.");
                        // When the older form also finds no activity, or the permission is not
                        // notification display, PromptPermissionAction.e is called instead.
                        PromptPermissionAction.e();
                    }
                }
                else {
                    PromptPermissionAction.e();
                }
            }
            // Re-check the permission once the app returns to the foreground
            final ForegroundTracker instance = ForegroundTracker.getInstance(UAirship.b());
            // Returning here skips the immediate g call below, and the tracker instance itself is
            // handed to the listener as well.
            instance.addListener(new com.urbanairship.actions.e(action, resultCallback, options, previousStatus, resultReceiver, instance));
            return;
        }
        // Passes the permission, its status before the prompt, the new status and the receiver;
        // resultCallback is not used on this path.
        PromptPermissionAction.g(permission, previousStatus, permissionRequestResult.status, resultReceiver);
    }
}
