/*
 * Runs one of two deferred tasks chosen by kind, casting its four Object fields to the types that
 * task needs. Kind 0 releases a camera capture session and its surface, then runs the given
 * Runnable once both release futures complete. Any other kind asks a permission entry to request a
 * permission and routes the outcome to a callback bound to the future, the permission, the entry
 * and the manager.
 */
package obfuscated;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.CaptureSession;
import androidx.camera.core.impl.DeferrableSurface;

import com.urbanairship.permission.Permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CaptureRunnable implements Runnable {

    /**
     * 0 selects the camera branch and every other value the permission branch; callers must pass
     * arguments of the matching types, or the casts throw ClassCastException.
     */
    public final int kind;
    public final Object impl;
    public final Object session;
    public final Object surface;
    public final Object callback;

    public CaptureRunnable(Object impl, Object session, Object surface, Object callback, int kind) {
        this.kind = kind;
        this.impl = impl;
        this.session = session;
        this.surface = surface;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                Camera2CameraImpl camera = (Camera2CameraImpl) this.impl;
                CaptureSession captureSession = (CaptureSession) this.session;
                DeferrableSurface deferrableSurface = (DeferrableSurface) this.surface;
                Runnable runnable = (Runnable) this.callback;
                // The session leaves H before its release starts through A; the surface's a() runs
                // before its e future is wrapped, and the future list waits for both before
                // running the callback on the direct executor.
                camera.H.remove(captureSession);
                PendingFuture releaseFuture = camera.A(captureSession);
                deferrableSurface.a();
                List futures = Arrays.asList(new PendingFuture[]{releaseFuture, FutureUtils.wrap(deferrableSurface.e)});
                new FutureList<>(new ArrayList<>(futures), false, CameraExecutors.directExecutor()).addListener(runnable, CameraExecutors.directExecutor());
            }

            default -> {
                PermissionsManager manager = (PermissionsManager) this.impl;
                PermissionEntry entry = (PermissionEntry) this.session;
                Permission permission = (Permission) this.surface;
                PermissionFuture future = (PermissionFuture) this.callback;
                PermissionResultCallback resultCallback = new PermissionResultCallback(future, permission, entry, manager);
                entry.requestPermission(manager.context, resultCallback);
            }
        }

    }
}
