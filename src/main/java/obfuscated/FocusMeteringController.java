/*
 * Holds AF, AE and AWB metering region arrays for a capture session. While active, it submits
 * one-off capture requests carrying AF and AE precapture trigger options. All three arrays start
 * as the shared empty array rather than null. triggerAfAe does nothing until the active flag is
 * set.
 */
package obfuscated;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Collections;

public final class FocusMeteringController {
    public static final MeteringRectangle[] EMPTY_RECTANGLES = new MeteringRectangle[0];
    public MeteringRectangle[] aeRegions;
    public MeteringRectangle[] afRegions;
    /**
     * Volatile, so a change made on one thread is seen by the thread calling triggerAfAe.
     */
    public volatile boolean active = false;
    public int captureTemplate = 1;
    public MeteringTask currentTask = null;
    public MeteringRectangle[] awbRegions;
    public CallbackToFutureAdapter.a<Void> completer = null;
    public final CaptureSession2 session;

    public FocusMeteringController(CaptureSession2 captureSession) {
        this.aeRegions = EMPTY_RECTANGLES;
        this.afRegions = EMPTY_RECTANGLES;
        this.awbRegions = EMPTY_RECTANGLES;
        this.session = captureSession;
    }

    public final void triggerAfAe(boolean afTrigger, boolean aePrecaptureTrigger) {
        if (this.active) {
            // The request uses the stored captureTemplate, which is 1 unless changed. Each trigger
            // option is added only when its flag is true. With both flags false, a request with no
            // trigger options is still submitted.
            androidx.camera.core.impl.i.a captureBuilder = new androidx.camera.core.impl.i.a();
            captureBuilder.f = true;
            captureBuilder.c = this.captureTemplate;
            CaptureRequestOptions.Builder optionsBuilder = new CaptureRequestOptions.Builder();
            if (afTrigger) {
                optionsBuilder.setCaptureRequestOption(CaptureRequest.CONTROL_AF_TRIGGER, 2);
            }
            if (aePrecaptureTrigger) {
                optionsBuilder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, 2);
            }
            captureBuilder.c(optionsBuilder.build());
            this.session.submitCaptureRequests(Collections.singletonList(captureBuilder.d()));
        }
    }
}
