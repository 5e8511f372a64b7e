/*
 * Controls a camera torch and publishes its on/off state as 0 or 1 in torchState. enableTorch
 * first rejects the request when there is no flash unit. When the camera is inactive, it resets
 * the state to 0 and cancels the request. Otherwise it switches the torch and stores the caller's
 * completer, cancelling any completer still pending from an earlier call.
 */
package obfuscated;

import androidx.camera.core.CameraControl$OperationCanceledException;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class TorchControl {
    /**
     * While false, enableTorch refuses every request and resets torchState to 0.
     */
    public boolean isActive;
    public final CaptureSession2 camera;
    /**
     * Starts at 0; holds 1 after an enable and 0 after a disable or a refusal while inactive.
     */
    public final MutableValue<Integer> torchState;
    public final boolean hasFlashUnit;
    public boolean torchRequested;
    /**
     * Completer of the latest accepted call; a newer call cancels it.
     */
    public CallbackToFutureAdapter.a<Void> pendingEnableCompleter;

    public TorchControl(CaptureSession2 captureSession2, CameraConfig cameraConfig) {
        this.camera = captureSession2;
        // Computed once, here, from the camera configuration.
        this.hasFlashUnit = Lazy.of(new ClickListener(1, cameraConfig));
        this.torchState = new MutableValue<>(0);
        captureSession2.h(new StateListener(0, this));
    }

    /**
     * A null completer is allowed: failures are then dropped without notice, but the torch and
     * state updates still happen.
     */
    public final void enableTorch(CallbackToFutureAdapter.a<Void> completer, boolean enable) {
        // With no flash unit, the request fails with IllegalStateException and no state changes.
        if (!hasFlashUnit) {
            if (completer != null) {
                completer.b(new IllegalStateException("No flash unit"));
                return;
            }
            return;
        }
        boolean active = this.isActive;
        MutableValue<Integer> mutableValue = this.torchState;
        // The state is updated with k on the main thread and i from any other thread.
        if (!active) {
            if (ThreadUtils.isMainThread()) {
                mutableValue.k(0);
            } else {
                mutableValue.i(0);
            }
            if (completer != null) {
                completer.b(new CameraControl$OperationCanceledException("Camera is not active."));
                return;
            }
            return;
        }
        // Example: enable true while active sets torchRequested, calls camera.j(true) and
        // publishes 1. A completer A left from a previous call is then cancelled, and the new
        // completer is stored.
        this.torchRequested = enable;
        this.camera.j(enable);
        Integer num = enable ? 1 : 0;
        if (ThreadUtils.isMainThread()) {
            mutableValue.k(num);
        } else {
            mutableValue.i(num);
        }
        // The previous completer is failed before it is replaced, so a superseded caller gets a
        // cancellation and is not simply overwritten.
        CallbackToFutureAdapter.a<Void> previous = this.pendingEnableCompleter;
        if (previous != null) {
            previous.b(new CameraControl$OperationCanceledException("There is a new enableTorch being set"));
        }
        this.pendingEnableCompleter = completer;
    }
}
