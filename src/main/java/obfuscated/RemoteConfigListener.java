package obfuscated;

import de.talvovio.meincongstar.core.util.RemoteConfig;

public final class RemoteConfigListener implements ActionListener3 {
    public final RemoteConfig config;

    public RemoteConfigListener(RemoteConfig remoteConfig) {
        this.config = remoteConfig;
    }

    @Override
    public final void onComplete(Task3 task) {
        RemoteConfig config2 = this.config;
        // Keys are refreshed before realtime starts, so later updates build on the current values.
        config2.refreshAllKeys();
        RemoteConfigManager remoteConfigManager = config2.remoteConfig;
        ConfigUpdateListener listener = new ConfigUpdateListener(config2);
        RealtimeHandler handler = remoteConfigManager.realtimeHandler;
        // Adding the listener and starting realtime happen under one lock, so they act as a single
        // step.
        synchronized (handler) {
            handler.listeners.add(listener);
            handler.beginRealtime();
        }
    }
}
