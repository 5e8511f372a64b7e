/*
 * Implements the app-update manager by handing out three jobs: listener bookkeeping goes to the
 * shared ListenerRegistry, update-info requests are posted as calls onto the update service
 * provider's handler, and the update flow is started as a PlayCoreDialogWrapperActivity. Each
 * task-returning method either returns a task already failed with an InstallException code or
 * returns one whose TaskCompletionSource is held by a callback.
 */
package obfuscated;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.install.InstallException;

public final class AppUpdateManagerImpl implements AppUpdateManager {
    /**
     * Main-thread handler given to each ResultReceiverCallback created in startUpdateFlow.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final PlayCoreUpdateService updateService;
    public final ListenerRegistry listenerRegistry;
    public final Context context;

    public AppUpdateManagerImpl(PlayCoreUpdateService playCoreUpdateService, ListenerRegistry listenerRegistry, Context context) {
        this.updateService = playCoreUpdateService;
        this.listenerRegistry = listenerRegistry;
        this.context = context;
    }

    @Override
    public final synchronized void registerListener(InstallStateUpdatedListener installStateUpdatedListener) {
        this.listenerRegistry.register(installStateUpdatedListener);
    }

    @Override
    public final Task getAppUpdateInfo() {
        String packageName = this.context.getPackageName();
        PlayCoreLogger logger = PlayCoreUpdateService.logger;
        PlayCoreUpdateService playCoreUpdateService = this.updateService;
        UpdateServiceProvider updateServiceProvider = playCoreUpdateService.serviceProvider;
        // Without a provider the service cannot be reached. The error is logged only when
        // error-level logging (6) is enabled for the PlayCore tag, and the task fails at once with
        // code -9.
        if (updateServiceProvider == null) {
            Object[] args = {-9};
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayCoreLogger.format(logger.tag, "onError(%d)", args));
            }
            return Tasks.forException(new InstallException(-9));
        }
        logger.info("requestUpdateInfo(%s)", packageName);
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
        // The same completion source goes twice into each constructor. The request runs on the
        // provider's handler, so this method returns without waiting for the result.
        RequestUpdateInfoCall requestUpdateInfoCall = new RequestUpdateInfoCall(playCoreUpdateService, taskCompletionSource, packageName, taskCompletionSource);
        ServiceCallRunnable serviceCallRunnable = new ServiceCallRunnable(updateServiceProvider, taskCompletionSource, taskCompletionSource, requestUpdateInfoCall);
        updateServiceProvider.getHandler().post(serviceCallRunnable);
        return taskCompletionSource.a;
    }

    @Override
    public final synchronized void unregisterListener(InstallStateUpdatedListener installStateUpdatedListener) {
        this.listenerRegistry.unregister(installStateUpdatedListener);
    }

    @Override
    public final Task startUpdateFlow(AppUpdateInfo appUpdateInfo, Activity activity, AppUpdateOptions updateFlowOptions) {
        Intent intent;
        // Guard order: a null argument, or an appUpdateInfo whose k flag is already set, fails
        // with -4. Otherwise a null result from a(updateFlowOptions) fails with -6.
        if (appUpdateInfo != null && updateFlowOptions != null && !appUpdateInfo.k) {
            if (appUpdateInfo.a(updateFlowOptions) != null) {
                // Set before the activity starts, so a second call with the same appUpdateInfo
                // takes the -4 branch and one info object starts at most one flow.
                appUpdateInfo.k = true;
                intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", appUpdateInfo.a(updateFlowOptions));
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
                Handler handler = this.mainHandler;
                // Built on mainHandler with the completion source and passed to the wrapper
                // activity under result_receiver. The returned task depends on that receiver being
                // called.
                ResultReceiverCallback resultReceiverCallback = new ResultReceiverCallback(handler, taskCompletionSource);
                intent.putExtra("result_receiver", resultReceiverCallback);
                activity.startActivity(intent);
                return taskCompletionSource.a;
            }
            return Tasks.forException(new InstallException(-6));
        }
        return Tasks.forException(new InstallException(-4));
    }
}
