package obfuscated;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.util.ArrayMap;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.core.impl.utils.executor.SequentialExecutor;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Wraps the camera manager implementation for the running API level and caches camera
 * characteristics per camera id.
 */
public final class CameraManagerCompat {

    /**
     * Holds characteristics per camera id, with an initial capacity of 4. It is also the lock for
     * every cache read and write.
     */
    public final ArrayMap<String, CharacteristicsHolder> cache = new ArrayMap<>(4);

    public final CameraManagerImpl impl;

    public CameraManagerCompat(CameraManagerBaseImpl cameraManagerCompatImpl) {
        this.impl = cameraManagerCompatImpl;
    }

    /**
     * Constructs a new compatible CameraManager from the provided context.
     *
     * @param context The context to get the system service.
     * @param handler The handler passed to the base implementation.
     * @return The newly created {@link CameraManagerCompat} instance.
     */
    public static CameraManagerCompat from(Context context, Handler handler) {
        // Picks the newest implementation the running API level allows: 30 and up, 29, 28,
        // otherwise the base one. Only the base implementation receives the handler; the others
        // get null.
        return new CameraManagerCompat(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? new CameraManagerApi30(context, null)
                        : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? new CameraManagerApi29(context, null)
                        : Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? new CameraManagerApi28(context, null)
                        : new CameraManagerBaseImpl(
                                context,
                                new CameraManagerBaseImpl.HandlerWrapper(handler)));
    }

    /**
     * Gets the characteristics for the given camera, cached per camera id.
     *
     * @param cameraId The id of the camera device to query.
     * @return the characteristics of the camera.
     * @throws CameraAccessExceptionCompat if fail to retrieve characteristics of the
     * camera.
     */
    public final CharacteristicsHolder getCameraCharacteristicsCompat(
            String cameraId) throws CameraAccessExceptionCompat {
        // Lookup, fetch and insert all happen under one lock, so concurrent callers fetch a given
        // id at most once. The fetch runs while the lock is held, which blocks other lookups until
        // it finishes.
        synchronized (cache) {
            CharacteristicsHolder characteristicsCompat = cache.get(cameraId);
            // A failed fetch stores nothing, so the next call for that id tries again.
            if (characteristicsCompat == null) {
                try {
                    // An AssertionError from the implementation is rethrown as
                    // CameraAccessExceptionCompat, with the error as its cause. Other exceptions
                    // pass through unchanged.
                    CameraCharacteristics characteristics = impl.getCameraCharacteristics(cameraId);
                    characteristicsCompat = new CharacteristicsHolder(characteristics, cameraId);
                    cache.put(cameraId, characteristicsCompat);
                } catch (AssertionError e) {
                    // Repackage it as CameraAccessExceptionCompat.
                    throw new CameraAccessExceptionCompat(e.getMessage(), e);
                }

            }
            return characteristicsCompat;
        }
    }

    // Interface implemented based on different API versions
    public interface CameraManagerImpl {

        CameraCharacteristics getCameraCharacteristics(
                String cameraId
        ) throws CameraAccessExceptionCompat;

        void openCamera(
                String cameraId,
                SequentialExecutor executor,
                CameraDevice.StateCallback callback
        ) throws CameraAccessExceptionCompat;

        void unregisterAvailabilityCallback(Camera2CameraImpl.b callback);

        void registerAvailabilityCallback(
                SequentialExecutor executor,
                Camera2CameraImpl.b callback
        );

        Set<Set<String>> getConcurrentCameraIds() throws CameraAccessExceptionCompat;
    }

    /**
     * Extension of {@link CameraManager.AvailabilityCallback} to receive callbacks on
     * specified {@link Executor}.
     */
    public static final class AvailabilityCallbackProxy extends CameraManager.AvailabilityCallback {

        /**
         * Guards the disabled flag, so no callback is queued after disable() has returned.
         */
        public final Object lock = new Object();
        public boolean disabled = false;
        public final Executor executor;
        public final CameraManager.AvailabilityCallback callback;

        public AvailabilityCallbackProxy(
                SequentialExecutor executor,
                Camera2CameraImpl.b callback
        ) {
            this.executor = executor;
            this.callback = callback;
        }

        public final void disable() {
            synchronized (lock) {
                // Nothing in this class sets the flag back to false. Tasks already queued are not
                // withdrawn.
                disabled = true;
            }
        }

        @Override
        public final void onCameraAvailable(String cameraId) {
            // The check and the hand-off to the executor share the lock. A call racing with
            // disable() is either queued before it or dropped.
            synchronized (lock) {
                if (disabled) {
                    return;
                }
                executor.execute(new DispatchRunnable2(this, 0, cameraId));
            }
        }

        @Override
        public final void onCameraUnavailable(String cameraId) {
            synchronized (lock) {
                if (disabled) {
                    return;
                }
                executor.execute(new DispatchRunnable3(this, 0, cameraId));
            }
        }

        @Override
        public final void onCameraAccessPrioritiesChanged() {
            synchronized (lock) {
                if (disabled) {
                    return;
                }
                executor.execute(new DispatchRunnable1(2, this));
            }
        }
    }
}
