/*
 * Image-available listener that, under owner's a lock, increments owner's c field, then passes the
 * reader to owner.l.
 */
package obfuscated;

public final class PendingImageListener implements ImageReaderProxy.OnImageAvailableListener
{
    public final androidx.camera.core.m owner;
    
    public PendingImageListener(final androidx.camera.core.m owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onImageAvailable(final ImageReaderProxy imageReaderProxy) {
        final androidx.camera.core.m owner = this.owner;
        synchronized (owner.a) {
            // The counter is raised under the lock before l runs, so it changes even if l fails.
            owner.c += 1;
        }
        owner.l(imageReaderProxy);
    }
}
