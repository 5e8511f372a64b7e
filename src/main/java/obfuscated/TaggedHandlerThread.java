package obfuscated;

import android.net.TrafficStats;
import android.os.HandlerThread;

public final class TaggedHandlerThread extends HandlerThread {
    @Override // android.os.HandlerThread
    public final void run() {
        // Tag network traffic from this thread for TrafficStats.
        TrafficStats.setThreadStatsTag(11797);
        // Set before super.run(), which loops until quit, so all work on this thread carries the
        // tag.
        super.run();
    }

    public TaggedHandlerThread(String name) {
        super(name);
    }
}
