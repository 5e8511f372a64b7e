/*
 * Wraps a camera2 OutputConfiguration in a mutable OutputConfigState kept as the inherited state.
 * Stream use case, surface sharing and physical camera id are recorded on that state rather than
 * on the OutputConfiguration itself. Every accessor casts the state to OutputConfigState, so a
 * state of another type passed to the Object constructor fails when they run; only
 * getOutputConfiguration checks the type first.
 */
package obfuscated;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import j$.util.Objects;

public class CameraOutputConfig extends OutputConfigBase {
    /**
     * Equality covers all four fields and hashCode mixes the same four, so equal states hash
     * alike.
     */
    public static final class OutputConfigState {
        public final OutputConfiguration outputConfiguration;
        /**
         * Stays 1 until setStreamUseCase replaces it.
         */
        public long streamUseCase = 1;
        public boolean sharingEnabled = false;
        public String physicalCameraId;
        public OutputConfigState(OutputConfiguration outputConfiguration) {
            this.outputConfiguration = outputConfiguration;
        }

        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof OutputConfigState)) {
                return false;
            }
            OutputConfigState other = (OutputConfigState) obj;
            return Objects.equals(outputConfiguration, other.outputConfiguration)
                    && sharingEnabled == other.sharingEnabled
                    && streamUseCase == other.streamUseCase
                    && Objects.equals(physicalCameraId, other.physicalCameraId);
        }

        @Override
        public final int hashCode() {
            // Each (hash << 5) - hash step multiplies by 31; the long stream use case is folded to
            // int by XORing its two halves, so the default 1 contributes 1.
            int hash = outputConfiguration.hashCode() ^ 31;
            hash = (sharingEnabled ? 1 : 0) ^ ((hash << 5) - hash);
            hash = (physicalCameraId == null ? 0 : physicalCameraId.hashCode()) ^ ((hash << 5) - hash);
            hash = (hash << 5) - hash;
            return (int) (streamUseCase ^ (streamUseCase >>> 32)) ^ hash;
        }
    }

    public CameraOutputConfig(int surfaceGroupId, Surface surface) {
        super(new OutputConfigState(new OutputConfiguration(surfaceGroupId, surface)));
    }

    /**
     * Accepts an existing state object without checking it; it must be an OutputConfigState for
     * the accessors to work.
     */
    public CameraOutputConfig(Object state) {
        super(state);
    }

    /**
     * Returns a reference to the {@link Surface} contained in this configuration.
     */
    @Override
    public final Surface getSurface2() {
        // Goes through getOutputConfiguration, so this accessor gets the type check that the other
        // accessors skip.
        OutputConfiguration outputConfiguration =
                (OutputConfiguration) getOutputConfiguration();
        return outputConfiguration.getSurface();
    }

    /**
     * Set stream use case for this OutputConfiguration
     */
    @Override
    public void setStreamUseCase(long streamUseCase) {
        OutputConfigState state = (OutputConfigState) this.state;
        state.streamUseCase = streamUseCase;
    }

    /**
     * Returns the physical camera id associated with this OutputConfiguration.
     */
    @Override
    public String getPhysicalCameraId() {
        OutputConfigState state = (OutputConfigState) this.state;
        return state.physicalCameraId;
    }

    /**
     * Enable multiple surfaces sharing the same OutputConfiguration
     */
    @Override
    public void enableSharing() {
        OutputConfigState state = (OutputConfigState) this.state;
        state.sharingEnabled = true;
    }

    /**
     * Set physical camera id for this OutputConfiguration
     */
    @Override
    public void setPhysicalCameraId(String physicalCameraId) {
        OutputConfigState state = (OutputConfigState) this.state;
        state.physicalCameraId = physicalCameraId;
    }


    @Override
    public Object getOutputConfiguration() {
        Object state = this.state;
        Preconditions2.check(state instanceof OutputConfigState);
        OutputConfigState outputConfigState = (OutputConfigState)state;
        return outputConfigState.outputConfiguration;
    }

    @Override
    public boolean isSharingEnabled() {
        OutputConfigState state = (OutputConfigState) this.state;
        return state.sharingEnabled;
    }
}
