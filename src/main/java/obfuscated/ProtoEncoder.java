/*
 * Singleton encoder for ProtoPayload into an EncoderContext; at class load a static block builds
 * field descriptors for tags 1 and 2, each annotated with MarkerAnnotation.
 */
package obfuscated;

public final class ProtoEncoder implements Encoder {
    // Field descriptors for tags 1 and 2.
    static {
        ConfigBuilder2 b = new ConfigBuilder2();
        b.tag = 1;
        // The descriptor for tag 2 starts from a builder made from the tag 1 annotation map.
        ConfigBuilder2 b2 = AppBridge.createFromMap(ToStringHelper.newAnnotationMap(MarkerAnnotation.class, b.build()));
        b2.tag = 2;
        AppBridge.copyUnmodifiable(ToStringHelper.newAnnotationMap(MarkerAnnotation.class, b2.build()));
    }

    private ProtoEncoder() {
    }

    public static final ProtoEncoder INSTANCE = new ProtoEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        ProtoPayload protoData = (ProtoPayload) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
