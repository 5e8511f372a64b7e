/*
 * Singleton encoder for LogEvent values whose class initializer builds one descriptor with tag 1,
 * keyed by MarkerAnnotation.class.
 */
package obfuscated;

public final class EncoderConfigC implements Encoder {
    public static final EncoderConfigC INSTANCE = new EncoderConfigC();

    // Builds the field descriptor for tag 1
    static {
        ConfigBuilder2 builder = new ConfigBuilder2();
        builder.tag = 1;
        AppBridge.copyUnmodifiable(AppBridge.newClassMap(MarkerAnnotation.class, builder.build()));
    }

    private EncoderConfigC() {
    }

    @Override
    public final void encode(Object callback, Object notifier) {
        // Arguments must be a LogEvent and an EncoderContext, or the casts throw.
        LogEvent logEvent = (LogEvent) callback;
        EncoderContext encoderContext = (EncoderContext) notifier;
        throw null;
    }
}
