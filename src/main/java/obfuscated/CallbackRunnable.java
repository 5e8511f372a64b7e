/*
 * Runs one of several deferred callbacks, picked by the int type given at construction, casting
 * target and payload to whatever that case expects. Type 0 drops a listener from a capture
 * session's callback registry. Type 1 completes a future with whether the camera's current session
 * is found. Type 2 forwards onReady to a wrapped session callback. Type 3 runs an image capture
 * request through a processor and posts the image or the error to the request's callback. The
 * default case calls a web view client if its WebView is still alive.
 */
package obfuscated;

import android.hardware.camera2.CameraCaptureSession;
import android.webkit.WebView;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.k;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.l;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.urbanairship.android.layout.view.WebViewView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class CallbackRunnable implements Runnable {
    /**
     * Selects the switch case in run; target and payload must have the types that case casts them
     * to, or run throws ClassCastException.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public CallbackRunnable(Object obj, int i, Object obj2) {
        this.type = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                CaptureSession2 captureSession2 = (CaptureSession2) obj2;
                CaptureListener listener = (CaptureListener) obj;
                CaptureSession2.CallbackRegistry registry = captureSession2.callbackRegistry;
                // The listener is removed from both lists, so it gets no further callbacks
                // whichever list it was registered in; removing from a list that lacks it does
                // nothing.
                registry.primaryCallbacks.remove(listener);
                registry.secondaryCallbacks.remove(listener);
                return;
            case 1:
                Camera2CameraImpl this$0 = (Camera2CameraImpl) obj2;
                CallbackToFutureAdapter.a completer = (CallbackToFutureAdapter.a) obj;
                k current = this$0.I;
                // With no current session the completer gets FALSE and the lookup is skipped,
                // because Camera2CameraImpl.u would need a non-null session.
                if (current == null) {
                    completer.a(Boolean.FALSE);
                    return;
                }
                String id = Camera2CameraImpl.u(current);
                completer.a(this$0.a.c(id));
                return;
            case 2:
                CaptureSessionCallbacks.Forwarder forwarder = (CaptureSessionCallbacks.Forwarder) obj2;
                CameraCaptureSession session = (CameraCaptureSession) obj;
                forwarder.target.onReady(session);
                return;
            case 3:
                CaptureProcessor processor = (CaptureProcessor) obj2;
                CaptureProcessor.Request request = (CaptureProcessor.Request) obj;
                processor.getClass();
                // The callback is read before the try, so every catch branch reports to the same
                // callback that a success would reach.
                ResultCallback callback = request.getCallback();
                try {
                    // Lets the checked exception be caught below.
                    if (false) {
                        throw (ImageCaptureException) null;
                    }
                    // A null callback makes getClass throw NullPointerException, which the
                    // RuntimeException branch reports as "Processing failed." before any
                    // processing starts.
                    request.getCallback().getClass();
                    l image = processor.process(request);
                    // The result is posted to the callback executor, so the callback runs there
                    // rather than on the thread doing the processing.
                    CameraExecutors.callbackExecutor().execute(new ResultDelivery(callback, 1, image));
                    return;
                } catch (ImageCaptureException e) {
                    CameraExecutors.callbackExecutor().execute(new ErrorDelivery(callback, 1, e));
                    return;
                } catch (OutOfMemoryError e) {
                    ImageCaptureException imageCaptureException = new ImageCaptureException(0, "Processing failed due to low memory.", e);
                    CameraExecutors.callbackExecutor().execute(new ErrorDelivery(callback, 1, imageCaptureException));
                    return;
                } catch (RuntimeException e) {
                    ImageCaptureException imageCaptureException2 = new ImageCaptureException(0, "Processing failed.", e);
                    CameraExecutors.callbackExecutor().execute(new ErrorDelivery(callback, 1, imageCaptureException2));
                    return;
                }
            case 4:
                Runnable runnable = (Runnable) obj2;
                StringBuilderExt.consume(obj);
                Intrinsics.f(runnable, "$command");
                Intrinsics.f(null, "this$0");
                try {
                    runnable.run();
                } catch (Throwable th) {
                    throw null;
                }
                throw null;
            default:
                // Reached for every type other than 0 to 4.
                Reference webViewWeakReference = (WeakReference) obj2;
                WebViewView.b client = (WebViewView.b) obj;
                int value = ((WebViewView.b) null).c;
                Intrinsics.f(webViewWeakReference, "$webViewWeakReference");
                Intrinsics.f(client, "this$0");
                // The WebView is held weakly, so it may already be collected; in that case get
                // returns null and the client is not called.
                WebView webView = (WebView) webViewWeakReference.get();
                if (webView != null) {
                    client.e(webView);
                }
                return;
        }
    }
}
