/*
 * Singleton encoder for EventData values whose class initializer chains descriptors tagged 1 to 4
 * using ConfigBuilder2.
 */
package obfuscated;

public final class EncoderConfigE implements Encoder {
    public static final EncoderConfigE INSTANCE = new EncoderConfigE();

    // Builds the field descriptors for tags 1 to 4
    static {
        ConfigBuilder2 builder = new ConfigBuilder2();
        builder.tag = 1;
        // The same step of building, keying by MarkerAnnotation.class and deriving the next
        // builder repeats for tags 2 to 4; only the last map goes to AppBridge.copyUnmodifiable.
        ConfigBuilder2 builder1 = StringUtils.builderForMap(AppBridge.newClassMap(MarkerAnnotation.class, builder.build()));
        builder1.tag = 2;
        ConfigBuilder2 builder2 = StringUtils.builderForMap(AppBridge.newClassMap(MarkerAnnotation.class, builder1.build()));
        builder2.tag = 3;
        ConfigBuilder2 builder3 = StringUtils.builderForMap(AppBridge.newClassMap(MarkerAnnotation.class, builder2.build()));
        builder3.tag = 4;
        AppBridge.copyUnmodifiable(AppBridge.newClassMap(MarkerAnnotation.class, builder3.build()));
    }

    private EncoderConfigE() {
    }

    @Override
    public final void encode(Object callback, Object notifier) {
        // Arguments must be an EventData and an EncoderContext, or the casts throw.
        EventData eventData = (EventData) callback;
        EncoderContext encoderContext = (EncoderContext) notifier;
        throw null;
    }
}
