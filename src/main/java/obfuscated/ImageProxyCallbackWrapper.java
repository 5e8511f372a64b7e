/*
 * Adapts an image-available listener so that, whenever a reader fires, the stored imageProxy is
 * handed to the wrapped callback instead of the reader that fired.
 */
package obfuscated;

public final class ImageProxyCallbackWrapper implements ImageReaderProxy.OnImageAvailableListener {
    public final androidx.camera.core.o imageProxy;
    public final ImageReaderProxy.OnImageAvailableListener callback;

    public ImageProxyCallbackWrapper(androidx.camera.core.o imageProxy, ImageReaderProxy.OnImageAvailableListener callback) {
        this.imageProxy = imageProxy;
        this.callback = callback;
    }

    @Override
    public final void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        androidx.camera.core.o imageProxy = this.imageProxy;
        // getClass() acts as a null check: a null imageProxy throws NullPointerException before
        // the callback runs.
        imageProxy.getClass();
        this.callback.onImageAvailable(imageProxy);
    }
}
