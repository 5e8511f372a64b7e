/*
 * Runs when a permission prompt returns its result. It casts the result to PermissionStatus and
 * calls g on the action's f field. That call receives the request's permission c, the status
 * captured before the prompt, the new status and the ResultReceiver. After that it calls
 * notifyResult on the tracker with the action.
 */
package obfuscated;

import android.os.ResultReceiver;

import com.urbanairship.actions.PromptPermissionAction;
import com.urbanairship.permission.Permission;
import com.urbanairship.permission.PermissionStatus;

public final class PromptPermissionCallback implements ResultCallback2 {
  public final com.urbanairship.actions.e action;
  public final PromptPermissionAction.a permissionRequest;
  public final PermissionStatus initialStatus;
  public final ResultReceiver resultReceiver;
  public final ForegroundTracker callback;

  public PromptPermissionCallback(com.urbanairship.actions.e action, PromptPermissionAction.a permissionRequest, PermissionStatus initialStatus, ResultReceiver resultReceiver, ForegroundTracker callback) {
    this.action = action;
    this.permissionRequest = permissionRequest;
    this.initialStatus = initialStatus;
    this.resultReceiver = resultReceiver;
    this.callback = callback;
  }

  @Override
  public final void onResult(Object permissionStatus) {
    PermissionStatus finalStatus = (PermissionStatus) permissionStatus;
    {
      PromptPermissionAction promptPermissionAction = action.f;
      Permission permission = permissionRequest.c;
      promptPermissionAction.g(permission, initialStatus, finalStatus, resultReceiver);
      // Runs only after g returns, so the tracker is not notified if g throws.
      callback.notifyResult(action);
    }
  }
}
