/*
 * Converts capture wrappers to the framework camera2 types. Each method returns the argument's b
 * field when the argument is the Camera2 subclass, and returns null for any other subclass or for
 * a null argument, because instanceof is false for null.
 */
package obfuscated;

import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureResult;

import androidx.camera.core.impl.CameraCaptureFailure;

public final class CaptureMetadataUtils {
  /**
   * Private so the class is used only through its static methods.
   */
  private CaptureMetadataUtils() {
  }

  public static CaptureResult toCaptureResult(CameraCaptureResult cameraCaptureResult) {
    if (cameraCaptureResult instanceof Camera2CameraCaptureResult) {
      return ((Camera2CameraCaptureResult) cameraCaptureResult).b;
    }
    return null;
  }

  public static CaptureFailure toCaptureFailure(CameraCaptureFailure cameraCaptureFailure) {
    if (cameraCaptureFailure instanceof Camera2CameraCaptureFailure) {
      return ((Camera2CameraCaptureFailure) cameraCaptureFailure).b;
    }
    return null;
  }
}
