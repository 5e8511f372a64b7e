/*
 * Defers one of several small actions to whatever executor runs it, with kind choosing how target
 * and argument are used. The actions are passing a result to a consumer, notifying a camera
 * session callback, checking an analyzer and image, releasing a preview surface request, and
 * running a wrapped runnable under a given thread priority and StrictMode policy. Each branch
 * casts target and argument to its own types, so the constructor call must match the kind it
 * passes.
 */
package obfuscated;

import android.hardware.camera2.CameraCaptureSession;
import android.os.StrictMode;

import androidx.camera.core.SurfaceRequest;

import j$.util.Objects;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Parameter order is target, kind, argument, which differs from the field order, so callers
     * must pass the target first.
     */
    public DispatchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object argument = this.argument;
        int kind = this.kind;
        // A target or argument of the wrong type for the chosen kind only fails here, as a
        // ClassCastException at run time.
        switch (kind) {
            case 0:
                ((ResultConsumer) target).accept((ResultValue) argument);
                return;
            case 1:
                SessionCallbacks.Forwarder forwarder = (SessionCallbacks.Forwarder) target;
                SessionCallbackCompat.notifySession(forwarder.delegate, (CameraCaptureSession) argument);
                return;
            case 2:
                AnalysisHost host = (AnalysisHost) target;
                androidx.camera.core.l image = (androidx.camera.core.l) argument;
                Objects.requireNonNull(host.getAnalyzer());
                Objects.requireNonNull(image);
                return;
            case 3:
                androidx.camera.view.e implementation = (androidx.camera.view.e) target;
                SurfaceRequest surfaceRequest = (SurfaceRequest) argument;
                SurfaceRequest current = implementation.h;
                // Forget the request only if it is still the active one
                if (current != null && current == surfaceRequest) {
                    implementation.h = null;
                    implementation.g = null;
                }
                androidx.camera.view.c.a listener = implementation.l;
                // The release listener runs whether or not the request matched, and is cleared
                // right after, so it fires at most once.
                if (listener != null) {
                    ((SurfaceReleaseListener) listener).onSurfaceReleased();
                    implementation.l = null;
                    return;
                }
                return;
            default:
                ThreadSettings settings = (ThreadSettings) target;
                Runnable runnable = (Runnable) argument;
                // Priority and policy are applied to the thread that executes this runnable,
                // before the wrapped work. They are not restored afterwards, so they stay in
                // effect for later work on that thread.
                android.os.Process.setThreadPriority(settings.priority);
                StrictMode.ThreadPolicy threadPolicy = settings.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
        }
    }
}
