/*
 * Reports, as a Boolean, whether a previous crash marker file exists, and deletes the marker when
 * it finds one. Without a marker, the result depends on the controller's session id and a check
 * made with it.
 */
package obfuscated;

import android.util.Log;

import java.io.File;
import java.util.concurrent.Callable;

public final class CrashMarkerCheck implements Callable {
    public final CrashReportHolder holder;

    public CrashMarkerCheck(CrashReportHolder crashReportHolder) {
        this.holder = crashReportHolder;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        boolean result;
        com.google.firebase.crashlytics.internal.common.d controller = this.holder.controller;
        FileStoreEntry fileStoreEntry = controller.c;
        // The marker path is the store's directory joined with the entry's file name. The same
        // path is built again before the delete.
        File file = new File(((FileStore) fileStoreEntry.store).directory, (String) fileStoreEntry.fileName);
        if (!file.exists()) {
            String sessionId = controller.e();
            // A null session id gives false without calling controller.j.c.
            result = sessionId != null && controller.j.c(sessionId);
        } else {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Found previous crash marker.", null);
            }
            // Deleting the marker sends a later call down the no-marker branch, as long as the
            // delete succeeds. Its return value is ignored, and true is returned either way.
            new File(((FileStore) fileStoreEntry.store).directory, (String) fileStoreEntry.fileName).delete();
            result = true;
        }
        return Boolean.valueOf(result);
    }
}
