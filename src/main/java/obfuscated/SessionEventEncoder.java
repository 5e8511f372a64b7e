/*
 * Singleton value encoder for SessionEvent. Its static block builds two chained field descriptions
 * and hands the result to AppBridge.
 */
package obfuscated;

// Registers field tags 1 and 2 when loaded; encode always throws.
public final class SessionEventEncoder implements ValueEncoder {
    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();

    static {
        ConfigBuilder builder = new ConfigBuilder();
        builder.tag = 1;
        // The first description, wrapped in a map keyed by MarkerAnnotation2, seeds the second
        // builder, so tag 2 follows tag 1.
        ConfigBuilder builder2 = FieldBuilders.newBuilder(AppBridge.newClassTypeMap(MarkerAnnotation2.class, builder.build()));
        builder2.tag = 2;
        AppBridge.copyUnmodifiable(AppBridge.newClassTypeMap(MarkerAnnotation2.class, builder2.build()));
    }

    @Override
    public final void encode(Object builder, Object retained) {
        SessionEvent event = (SessionEvent) builder;
        EncoderContext retained2 = (EncoderContext) retained;
        throw null;
    }

    private SessionEventEncoder() {}
}
