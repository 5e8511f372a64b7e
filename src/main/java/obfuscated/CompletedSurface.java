/*
 * A deferrable surface whose surface future is already completed, with null as its value.
 */
package obfuscated;

import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

public final class CompletedSurface extends DeferrableSurface {

    @Override public final CaptureConfigFuture<Surface> f() { return FutureUtils.immediateFuture(null); }
}
