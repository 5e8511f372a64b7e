/*
 * Singleton encoder for EventData into an EncoderContext. When the class loads, a static block
 * builds field descriptors for tags 1 to 4, each tagged with MarkerAnnotation2.
 */
package obfuscated;

public final class EventEncoder implements Encoder {
    // Field descriptors for tags 1 to 4.
    static {
        // Each builder after the first is derived from the previous descriptor's annotation map,
        // so the tags are set in order 1, 2, 3, 4.
        ConfigBuilder b = new ConfigBuilder();
        b.tag = 1;
        ConfigBuilder b2 = StringUtils.toBuilder(AppBridge.newClassTypeMap(MarkerAnnotation2.class, b.build()));
        b2.tag = 2;
        ConfigBuilder b3 = StringUtils.toBuilder(AppBridge.newClassTypeMap(MarkerAnnotation2.class, b2.build()));
        b3.tag = 3;
        ConfigBuilder b4 = StringUtils.toBuilder(AppBridge.newClassTypeMap(MarkerAnnotation2.class, b3.build()));
        b4.tag = 4;
        AppBridge.copyUnmodifiable(AppBridge.newClassTypeMap(MarkerAnnotation2.class, b4.build()));
    }

    private EventEncoder() {
    }

    /**
     * The only instance; the private constructor keeps others from being made.
     */
    public static final EventEncoder INSTANCE = new EventEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        EventData eventData = (EventData) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
