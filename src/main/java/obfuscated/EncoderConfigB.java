/*
 * Singleton encoder for TelemetryEvent values whose class initializer chains descriptors tagged 1
 * and 2.
 */
package obfuscated;

public final class EncoderConfigB implements Encoder {
    public static final EncoderConfigB INSTANCE = new EncoderConfigB();

    // Builds the field descriptors for tags 1 and 2
    static {
        ConfigBuilder builder = new ConfigBuilder();
        builder.tag = 1;
        // The tag-1 map, keyed by MarkerAnnotation2.class, seeds the builder for tag 2.
        ConfigBuilder builder1 = StringUtils.builderFor(AppBridge.newClassTypeMap(MarkerAnnotation2.class, builder.build()));
        builder1.tag = 2;
        AppBridge.copyUnmodifiable(AppBridge.newClassTypeMap(MarkerAnnotation2.class, builder1.build()));
    }

    private EncoderConfigB() {
    }

    @Override
    public final void encode(Object callback, Object notifier) {
        // Arguments must be a TelemetryEvent and an EncoderContext, or the casts throw.
        TelemetryEvent telemetryEvent = (TelemetryEvent) callback;
        EncoderContext encoderContext = (EncoderContext) notifier;
        throw null;
    }
}
