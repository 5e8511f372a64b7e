/*
 * Sends one completed capture to every capture listener of every use case in a UseCaseSet,
 * wrapping the capture once for each listener.
 */
package obfuscated;

import androidx.camera.core.UseCase;

import java.util.Iterator;

public final class UseCaseDispatcher extends CaptureListener {
    public final UseCaseSet useCaseGroup;

    public UseCaseDispatcher(UseCaseSet useCaseSet) {
        this.useCaseGroup = useCaseSet;
    }

    @Override // obfuscated.CaptureListener
    public final void onCaptureCompleted(CaptureData captureData) {
        Iterator it = this.useCaseGroup.useCases.iterator();
        while (it.hasNext()) {
            androidx.camera.core.impl.v config = ((UseCase) it.next()).m_2;
            for (CaptureListener listener : config.f.e) {
                // Each listener gets its own TaggedCaptureData holding the capture, the config's
                // f.g value and -1.
                TaggedCaptureData taggedData = new TaggedCaptureData(captureData, config.f.g, -1L);
                listener.onCaptureCompleted(taggedData);
            }
        }
    }
}
