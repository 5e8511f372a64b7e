/*
 * Builds the default config for a use case from its capture type and capture mode. It picks
 * session and capture templates from the type's ordinal and the mode, and registers option
 * unpackers. It adds a preview size for previews, the current display rotation for every type, and
 * a flag for video capture and stream sharing. Display info is read once in the constructor and
 * reused on each call.
 */
package obfuscated;

import android.content.Context;
import android.util.Size;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.UseCaseConfigFactory;

/**
 * Sets the default configs for CameraX use cases, depending on the capture type.
 */
public final class CameraUseCaseConfigFactory implements UseCaseConfigFactory {
    // Stores the app display information.
    public final DisplayInfo mDisplayInfo;

    public CameraUseCaseConfigFactory(Context context) {
        // Save display information
        mDisplayInfo = DisplayInfo.from(context);
    }

    @Override
    public final Config a(UseCaseConfigFactory.CaptureType captureType, int captureMode) {
        // A collection of all the configs that will be returned
        androidx.camera.core.impl.r mutableConfig = androidx.camera.core.impl.r.L();

        // Session config template, chosen by capture type and capture mode
        androidx.camera.core.impl.v.b sessionBuilder = new androidx.camera.core.impl.v.b();
        // Session template: ordinal 0 with capture mode 2 gives 5, ordinal 0 with any other mode
        // gives 1, ordinals 3 and 4 give 3, and every other ordinal gives 1.
        int ordinal = captureType.ordinal();
        int zslTemplate = 5;
        int captureTemplate = 3;
        int sessionTemplate;
        if (ordinal != 0) {
            if (ordinal == 3 || ordinal == 4) {
                sessionTemplate = 3;
            } else {
                sessionTemplate = 1;
            }
        } else if (captureMode == 2) {
            sessionTemplate = 5;
        } else {
            sessionTemplate = 1;
        }
        sessionBuilder.b.c = sessionTemplate;
        mutableConfig.O(androidx.camera.core.impl.z.p_2, sessionBuilder.c());
        mutableConfig.O(androidx.camera.core.impl.z.r_2, SessionOptionUnpacker.INSTANCE);

        // Capture config template, chosen the same way
        androidx.camera.core.impl.i.a captureBuilder = new androidx.camera.core.impl.i.a();
        // The capture template uses the same ordinals but differs for ordinal 0: mode 2 gives 5
        // and any other mode gives 2, where the session template would be 1. Ordinals 3 and 4 keep
        // the starting value 3, and all others get 1.
        int captureOrdinal = captureType.ordinal();
        if (captureOrdinal != 0) {
            if (captureOrdinal != 3 && captureOrdinal != 4) {
                captureTemplate = 1;
            }
        } else {
            captureTemplate = captureMode != 2 ? 2 : zslTemplate;
        }
        captureBuilder.c = captureTemplate;
        mutableConfig.O(androidx.camera.core.impl.z.q, captureBuilder.d());
        mutableConfig.O(androidx.camera.core.impl.z.s,
                captureType == UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE
                        ? ImageCaptureOptionUnpacker.INSTANCE
                        : CaptureOptionUnpacker.INSTANCE);

        if (captureType == UseCaseConfigFactory.CaptureType.PREVIEW) {
            Size previewSize = mDisplayInfo.getPreviewSize();
            mutableConfig.O(androidx.camera.core.impl.p.l, previewSize);
        }

        // Get device current rotation.
        int currentRotation = mDisplayInfo.getDisplay(true).getRotation();
        // Rotation is read on every call, so a config built after the device turns carries the new
        // value.
        mutableConfig.O(androidx.camera.core.impl.p.g, currentRotation);

        if (captureType == UseCaseConfigFactory.CaptureType.VIDEO_CAPTURE
                || captureType == UseCaseConfigFactory.CaptureType.STREAM_SHARING) {
            mutableConfig.O(androidx.camera.core.impl.z.w, Boolean.TRUE);
        }

        return androidx.camera.core.impl.s.K(mutableConfig);
    }
}
