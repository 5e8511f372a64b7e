/*
 * Camera output configuration that stores a camera2 OutputConfiguration inside an
 * OutputConfigHolder. The holder lives in the base class and pairs the configuration with a
 * session id. The Surface constructor builds that holder itself, while the Object constructor
 * accepts any holder. Equality and hashing of the holder combine the configuration with the
 * session id.
 */
package obfuscated;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import j$.util.Objects;

public class SurfaceOutputConfig extends OutputConfigBase {
    public static final class OutputConfigHolder {
        /**
         * New holders start with session id 1 until setSessionId changes it.
         */
        public long sessionId = 1;
        public final OutputConfiguration outputConfiguration;

        public OutputConfigHolder(OutputConfiguration outputConfiguration) {
            this.outputConfiguration = outputConfiguration;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj instanceof OutputConfigHolder) {
                OutputConfigHolder outputConfigHolder = (OutputConfigHolder) obj;
                // Objects.equals lets two null configurations compare equal.
                return Objects.equals(this.outputConfiguration, outputConfigHolder.outputConfiguration) && this.sessionId == outputConfigHolder.sessionId;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // (h << 5) - h equals h * 31; the long session id is folded to an int by XOR-ing its
            // upper and lower halves, so id 1 contributes 1.
            int hashCode = this.outputConfiguration.hashCode() ^ 31;
            long j = this.sessionId;
            return ((hashCode << 5) - hashCode) ^ ((int) (j ^ (j >>> 32)));
        }
    }

    /**
     * The int is the surface group id given to the OutputConfiguration constructor.
     */
    public SurfaceOutputConfig(int i, Surface surface) {
        super(new OutputConfigHolder(new OutputConfiguration(i, surface)));
    }

    @Override
    public final String getPhysicalCameraId() {
        // Always returns null, even after setPhysicalCameraId2 has been called.
        return null;
    }

    /**
     * Forwards to OutputConfiguration.setPhysicalCameraId on the wrapped configuration.
     */
    @Override
    public final void setPhysicalCameraId2(String str) {
        ((OutputConfiguration) getOutputConfiguration()).setPhysicalCameraId(str);
    }

    /**
     * The cast requires the holder to be an OutputConfigHolder, otherwise a ClassCastException is
     * thrown.
     */
    @Override
    public void setSessionId(long j) {
        ((OutputConfigHolder) this.holder).sessionId = j;
    }

    @Override
    public Object getOutputConfiguration() {
        Object obj = this.holder;
        // Fails the state check when the object was built with a holder that is not an
        // OutputConfigHolder.
        Preconditions2.checkState(obj instanceof OutputConfigHolder);
        return ((OutputConfigHolder) obj).outputConfiguration;
    }

    public SurfaceOutputConfig(Object obj) {
        super(obj);
    }
}
