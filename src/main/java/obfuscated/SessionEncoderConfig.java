/*
 * Singleton Encoder whose encode casts its arguments to SessionEnvelope and EncoderContext. Its
 * static initializer builds ConfigBuilder versions 1 and 2, keyed under MarkerAnnotation2.class by
 * AppBridge.newClassTypeMap. The second map goes to AppBridge.copyUnmodifiable, and the result is
 * discarded.
 */
package obfuscated;

public final class SessionEncoderConfig implements Encoder {
    public static final SessionEncoderConfig instance = new SessionEncoderConfig();

    @Override
    public final void encode(Object obj, Object context) {
        SessionEnvelope sessionEnvelope = (SessionEnvelope) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }

    static {
        ConfigBuilder configBuilder = new ConfigBuilder();
        configBuilder.version = 1;
        // The version-2 builder starts from StringUtils.wrap of the version-1 map.
        ConfigBuilder wrap = StringUtils.wrap(AppBridge.newClassTypeMap(MarkerAnnotation2.class, configBuilder.build()));
        wrap.version = 2;
        AppBridge.copyUnmodifiable(AppBridge.newClassTypeMap(MarkerAnnotation2.class, wrap.build()));
    }

    private SessionEncoderConfig() {
    }
}
