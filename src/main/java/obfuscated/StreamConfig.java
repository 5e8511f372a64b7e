/*
 * Holds a camera2 StreamConfigurationMap. The nested Sizes class returns that map's
 * high-resolution output sizes for an image format.
 */
package obfuscated;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

public class StreamConfig {
    public final StreamConfigurationMap map;

    public static final class Sizes {

        /**
         * The private constructor leaves Sizes with static helpers only.
         */
        private Sizes() {
        }

        public static Size[] getHighResOutputSizes(StreamConfigurationMap streamConfigurationMap, int format) {
            return streamConfigurationMap.getHighResolutionOutputSizes(format);
        }
    }

    public StreamConfig(StreamConfigurationMap streamConfigurationMap) {
        this.map = streamConfigurationMap;
    }
}
