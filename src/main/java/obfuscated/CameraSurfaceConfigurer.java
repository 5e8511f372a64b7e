/*
 * Fills a CameraX session-config builder from a use case's config and the size of the attached
 * surface, through one shared INSTANCE that implements v.d. Values come first from the use case's
 * default session config, if it has one: template type, device and session state callbacks, the
 * capture config's e list and its implementation options. Overrides are then read through
 * useCaseConfig.o, each with a fallback, and added to the builder's callback lists only when not
 * already there. Capture options are merged in a set order: a tonemap option when the quirk
 * applies, then event callbacks, physical camera id and stream use case, then options extracted
 * from the config itself.
 */
package obfuscated;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.util.Rational;
import android.util.Size;

import androidx.camera.core.impl.Config;

import java.util.ArrayList;
import java.util.List;

public final class CameraSurfaceConfigurer implements androidx.camera.core.impl.v.d {

   /**
    * The class has no instance fields, so one shared instance serves every caller.
    */
   public static final CameraSurfaceConfigurer INSTANCE = new CameraSurfaceConfigurer();

   @Override
   public final void a(Size attachedSurfaceResolution, androidx.camera.core.impl.z<?> useCaseConfig, androidx.camera.core.impl.v.b sessionConfigBuilder) {
      // m() gives the use case's default session config, which may be null; in that case the two
      // fallbacks below stay in effect.
      androidx.camera.core.impl.v defaultSessionConfig = useCaseConfig.m();
      // Fallbacks when there is no default session config: the implementation options in s.G and
      // the template type of a freshly built session config.
      Config implementationOptions = androidx.camera.core.impl.s.G;
      int templateType = androidx.camera.core.impl.v.a().f.c;
      // These are the builder's own lists and are changed in place, so each add below is preceded
      // by a contains check to keep callbacks unique.
      ArrayList sessionStateCallbacks = sessionConfigBuilder.d;
      ArrayList deviceStateCallbacks = sessionConfigBuilder.c;
      androidx.camera.core.impl.i.a captureConfigBuilder = sessionConfigBuilder.b;
      if (defaultSessionConfig != null) {
         androidx.camera.core.impl.i captureConfig = defaultSessionConfig.f;
         templateType = captureConfig.c;
         for (CameraDevice.StateCallback callback : defaultSessionConfig.b) {
            if (deviceStateCallbacks.contains(callback)) {
               continue;
            }
            deviceStateCallbacks.add(callback);
         }
         for (CameraCaptureSession.StateCallback callback : defaultSessionConfig.c) {
            if (sessionStateCallbacks.contains(callback)) {
               continue;
            }
            sessionStateCallbacks.add(callback);
         }
         // Passes the default capture config's e list to the capture builder; the options taken
         // next replace the s.G fallback.
         captureConfigBuilder.a((List) captureConfig.e);
         implementationOptions = captureConfig.b;
      }
      // Sets the builder's b from r.M applied to whichever implementation options were chosen
      // above.
      captureConfigBuilder.b = androidx.camera.core.impl.r.M(implementationOptions);
      // The ratio check runs only for configs of type t, and only when the device quirk list holds
      // a TonemapQuirk; the surface ratio is width over height, e.g. 1920 by 1080 is compared to
      // TARGET_RATIO as 1920/1080.
      if (useCaseConfig instanceof androidx.camera.core.impl.t) {
         Rational targetRatio = TonemapQuirkRatio.TARGET_RATIO;
         if (DeviceQuirks.quirks.get(TonemapQuirk.class) != null) {
            int width = attachedSurfaceResolution.getWidth();
            int height = attachedSurfaceResolution.getHeight();
            Rational rational = new Rational(width, height);
            // With the quirk present, other aspect ratios get tonemap mode 2.
            if (!TonemapQuirkRatio.TARGET_RATIO.equals(rational)) {
               CameraOptions.Builder optionsBuilder = new CameraOptions.Builder();
               optionsBuilder.setCaptureRequestOption(CaptureRequest.TONEMAP_MODE, 2);
               captureConfigBuilder.c(optionsBuilder.build());
            }
         }
      }
      Object templateOption = CameraOptions.TEMPLATE_TYPE_OPTION;
      Integer defaultTemplateType = templateType;
      // The use case's own template option wins; without it, the default config's template type is
      // used, or the fresh config's when there was no default config.
      captureConfigBuilder.c = (Integer) useCaseConfig.o(CameraOptions.TEMPLATE_TYPE_OPTION, defaultTemplateType);
      // Each callback option falls back to a new empty callback, so a device, a session and a
      // capture callback are always supplied; the device and session ones join the lists only if
      // not already present.
      EmptyDeviceStateCallback emptyDeviceCallback = new EmptyDeviceStateCallback();
      CameraDevice.StateCallback deviceCallback = useCaseConfig.o(CameraOptions.DEVICE_STATE_CALLBACK_OPTION, emptyDeviceCallback);
      if (!deviceStateCallbacks.contains(deviceCallback)) {
         deviceStateCallbacks.add(deviceCallback);
      }
      EmptySessionStateCallback emptySessionCallback = new EmptySessionStateCallback();
      CameraCaptureSession.StateCallback sessionCallback = useCaseConfig.o(CameraOptions.SESSION_STATE_CALLBACK_OPTION, emptySessionCallback);
      if (!sessionStateCallbacks.contains(sessionCallback)) {
         sessionStateCallbacks.add(sessionCallback);
      }
      EmptyCaptureCallback emptyCaptureCallback = new EmptyCaptureCallback();
      CameraCaptureSession.CaptureCallback captureCallback = useCaseConfig.o(CameraOptions.SESSION_CAPTURE_CALLBACK_OPTION, emptyCaptureCallback);
      // The capture callback is wrapped in an adapter and passed to the builder's a with no
      // duplicate check.
      sessionConfigBuilder.a(new CaptureCallbackAdapter(captureCallback));
      // Builds a fresh option bundle: event callbacks default to an empty set, the physical camera
      // id to null and the stream use case to -1.
      androidx.camera.core.impl.r options = androidx.camera.core.impl.r.L();
      androidx.camera.core.impl.c eventCallbacksOption = CameraOptions.EVENT_CALLBACKS_OPTION;
      options.O(eventCallbacksOption, useCaseConfig.o(eventCallbacksOption, EventCallbacks.createEmpty()));
      androidx.camera.core.impl.c physicalCameraIdOption = CameraOptions.PHYSICAL_CAMERA_ID_OPTION;
      options.O(physicalCameraIdOption, useCaseConfig.o(physicalCameraIdOption, null));
      androidx.camera.core.impl.c streamUseCaseOption = CameraOptions.STREAM_USE_CASE_OPTION;
      options.O(streamUseCaseOption, ((Long) useCaseConfig.o(streamUseCaseOption, -1L)).longValue());
      // Two bundles are merged in turn: first this fixed-option bundle, then all options extracted
      // from the use case config.
      captureConfigBuilder.c(options);
      captureConfigBuilder.c(CameraOptionsExtractor.INSTANCE.from(useCaseConfig).build());
   }
}
