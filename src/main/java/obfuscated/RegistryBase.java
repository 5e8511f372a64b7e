/*
 * Builds one shared ProtoEncoder when the class loads, configured by EncoderConfig.CONFIG.
 * Subclasses supply createConfig, and the private constructor limits subclassing to nested
 * classes.
 */
package obfuscated;

import java.util.HashMap;

public abstract class RegistryBase {
    public static final ProtoEncoder DEFAULTS;

    static {
        ProtoEncoder.Builder builder = new ProtoEncoder.Builder();
        EncoderConfig.CONFIG.configure(builder);
        // The encoder maps are copied into new HashMaps, so later changes to the builder do not
        // reach DEFAULTS.
        DEFAULTS = new ProtoEncoder(new HashMap(builder.objectEncoders), new HashMap(builder.valueEncoders), builder.fallbackEncoder);
    }

    private RegistryBase() {
    }

    public abstract ConfigModel createConfig();
}
