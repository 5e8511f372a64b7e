package obfuscated;

import de.talvovio.validation.ValidatedLiveData;

import java.io.Closeable;

/**
 * Closeable wrapper that clears the observers of a {@link ValidatedLiveData} when closed.
 */
public final class LiveDataCloser implements Closeable {

    public final ValidatedLiveData liveData;

    @Override
    public final void close() {
        this.liveData.clearObservers();
    }

    public LiveDataCloser(ValidatedLiveData liveData) {
        this.liveData = liveData;
    }

}
