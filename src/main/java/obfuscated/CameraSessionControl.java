/*
 * Contract for a camera capture session: opening it with a session config, a CameraDevice and an
 * opener yields a future, while the session config, a list of capture configs and a parameter map
 * are set and read separately, and the repeating request can be fetched, stopped or the session
 * closed.
 */
package obfuscated;

import android.hardware.camera2.CameraDevice;

import java.util.HashMap;
import java.util.List;

public interface CameraSessionControl {
    void close();

    List<androidx.camera.core.impl.i> getCaptureConfigs();

    CaptureConfigFuture getRepeatingRequest();

    androidx.camera.core.impl.v getSessionConfig();

    CaptureConfigFuture<Void> openCapture(androidx.camera.core.impl.v sessionConfig, CameraDevice cameraDevice, androidx.camera.camera2.internal.q opener);

    void setCaptureConfigs(List<androidx.camera.core.impl.i> list);

    void setParameters(HashMap captureCallbackChain);

    void setSessionConfig(androidx.camera.core.impl.v sessionConfig);

    void stopRepeating();
}
