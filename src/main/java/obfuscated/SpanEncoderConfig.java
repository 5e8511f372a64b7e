/*
 * Singleton Encoder whose static initializer builds three field descriptors, numbered 1 to 3, each
 * wrapped with MarkerAnnotation in a property map. The final map goes only to copyUnmodifiable.
 */
package obfuscated;

public final class SpanEncoderConfig implements Encoder {
    public static final SpanEncoderConfig INSTANCE = new SpanEncoderConfig();

    static {
        ConfigBuilder2 builder = new ConfigBuilder2();
        builder.fieldNumber = 1;
        ConfigBuilder2 b = AppBridge.createFromMap(PropertyMaps.of(MarkerAnnotation.class, builder.build()));
        b.fieldNumber = 2;
        ConfigBuilder2 b2 = AppBridge.createFromMap(PropertyMaps.of(MarkerAnnotation.class, b.build()));
        b2.fieldNumber = 3;
        AppBridge.copyUnmodifiable(PropertyMaps.of(MarkerAnnotation.class, b2.build()));
    }

    private SpanEncoderConfig() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // The arguments must be a SpanRecord and an EncoderContext; any other type fails the cast.
        SpanRecord record = (SpanRecord) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
