/*
 * Reacts to a new image in the reader by taking the most recent frame and handing it to the
 * capture handler, or by reporting a capture error.
 */
package obfuscated;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public final class LatestImageCallback implements ImageReaderProxy.OnImageAvailableListener {
    public final CaptureImageHandler owner;

    public LatestImageCallback(CaptureImageHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        CaptureImageHandler handler = this.owner;
        try {
            // A null frame and an IllegalStateException both become an error with code 2; only the
            // exception case keeps a cause.
            ImageProxy image = imageReaderProxy.acquireLatestImage();
            if (image != null) {
                handler.onImageProxyAvailable(image);
            } else {
                handler.sendCaptureError(new ImageCaptureException(2, "Failed to acquire latest image", null));
            }
        } catch (IllegalStateException e) {
            handler.sendCaptureError(new ImageCaptureException(2, "Failed to acquire latest image", e));
        }
    }
}
