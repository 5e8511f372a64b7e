/*
 * Resolves a CallbackToFutureAdapter future by chaining CameraXInitFunction after the provider
 * state's init future on a background executor, with CameraXInitCallback handed the completer once
 * that chain finishes.
 */
package obfuscated;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CameraXInitResolver implements CallbackToFutureAdapter.Resolver {
   public final Object providerState;
   public final Object cameraX;

   public CameraXInitResolver(Object providerState, Object cameraX) {
      this.providerState = providerState;
      this.cameraX = cameraX;
   }

   @Override
   public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      // Both fields are typed Object and cast here, so a wrong type fails only when
      // attachCompleter runs.
      CameraProviderState state = (CameraProviderState)this.providerState;
      CameraX cameraX = (CameraX)this.cameraX;
      // The init future is read and the chain built while holding the state's lock.
      synchronized(state.lock) {
         ChainedFuture initFuture = FutureTransforms.transformAsync(ChainedFuture.wrap(state.initFuture), new CameraXInitFunction(cameraX), TaskExecutors.background());
         initFuture.addListener(new FutureTransforms.CallbackListener<>(initFuture, new CameraXInitCallback(cameraX, completer)), TaskExecutors.background());
         // The returned string is the tag the adapter attaches to the future.
         return "ProcessCameraProvider-initializeCameraX";
      }
   }
}
