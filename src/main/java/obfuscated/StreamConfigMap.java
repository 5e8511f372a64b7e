/*
 * Wraps a camera2 StreamConfigurationMap by handing it unchanged to the StreamConfig base.
 */
package obfuscated;

import android.hardware.camera2.params.StreamConfigurationMap;

public final class StreamConfigMap extends StreamConfig {
    public StreamConfigMap(StreamConfigurationMap map) {
        super(map);
    }
}
