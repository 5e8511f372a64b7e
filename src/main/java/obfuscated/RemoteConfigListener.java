/*
 * After a Firebase Remote Config task completes, calls refreshAllKeys on the wrapped RemoteConfig
 * and then registers a ConfigUpdateListener for it.
 */
package obfuscated;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import de.talvovio.meincongstar.core.util.RemoteConfig;

public final class RemoteConfigListener implements OnCompleteListener<Boolean> {
    public final RemoteConfig config;

    public RemoteConfigListener(RemoteConfig remoteConfig) {
        this.config = remoteConfig;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        // Runs whether the task succeeded or failed, since the task's result is never checked.
        RemoteConfig config2 = this.config;
        config2.refreshAllKeys();
        FirebaseRemoteConfig remoteConfigManager = config2.getRemoteConfig();
        ConfigUpdateListener listener = new ConfigUpdateListener(config2);
        // Adding the first listener starts realtime.
        remoteConfigManager.addOnConfigUpdateListener(listener);
    }
}
