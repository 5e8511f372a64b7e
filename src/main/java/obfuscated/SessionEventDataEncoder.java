/*
 * Singleton value encoder for SessionEventData. Its static block chains three builders, feeding
 * each builder's output into the next. The final result is handed to AppBridge.
 */
package obfuscated;

// Registers field tags 1 to 3 when loaded; encode always throws.
public final class SessionEventDataEncoder implements ValueEncoder {
    public static final SessionEventDataEncoder INSTANCE = new SessionEventDataEncoder();

    static {
        ConfigBuilder builder = new ConfigBuilder();
        builder.tag = 1;
        // Each built description is wrapped in a map keyed by MarkerAnnotation2 and used to seed
        // the next builder, so the tags accumulate in order 1, 2, 3.
        ConfigBuilder builder2 = FieldBuilders.newBuilder(AppBridge.newClassTypeMap(MarkerAnnotation2.class, builder.build()));
        builder2.tag = 2;
        ConfigBuilder builder3 = FieldBuilders.newBuilder(AppBridge.newClassTypeMap(MarkerAnnotation2.class, builder2.build()));
        builder3.tag = 3;
        AppBridge.copyUnmodifiable(AppBridge.newClassTypeMap(MarkerAnnotation2.class, builder3.build()));
    }

    @Override
    public final void encode(Object builder, Object retained) {
        // Both casts run before the throw, so an argument of the wrong type fails with
        // ClassCastException first.
        SessionEventData event = (SessionEventData) builder;
        EncoderContext retained2 = (EncoderContext) retained;
        throw null;
    }

    private SessionEventDataEncoder() {}
}
