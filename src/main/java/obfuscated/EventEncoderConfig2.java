/*
 * Singleton Encoder whose encode casts its arguments to EventEnvelope and EncoderContext. The
 * static initializer builds a chain of eight ConfigBuilder2 configurations, versions 1 to 8. Each
 * built result is keyed under MarkerAnnotation.class by ToStringHelper.ofClass. Every later step
 * starts from AppBridge.createFromMap of the previous result.
 */
package obfuscated;

public final class EventEncoderConfig2 implements Encoder {
    public static final EventEncoderConfig2 instance = new EventEncoderConfig2();

    @Override
    public final void encode(Object obj, Object context) {
        EventEnvelope eventEnvelope = (EventEnvelope) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }

    static {
        ConfigBuilder2 configBuilder2 = new ConfigBuilder2();
        configBuilder2.version = 1;
        // Each step sets the next version on a builder rebuilt from the previous map. Starting
        // from 1, the loop-free chain ends with version 8.
        ConfigBuilder2 createFromMap = AppBridge.createFromMap(ToStringHelper.ofClass(MarkerAnnotation.class, configBuilder2.build()));
        createFromMap.version = 2;
        ConfigBuilder2 createFromMap2 = AppBridge.createFromMap(ToStringHelper.ofClass(MarkerAnnotation.class, createFromMap.build()));
        createFromMap2.version = 3;
        ConfigBuilder2 createFromMap3 = AppBridge.createFromMap(ToStringHelper.ofClass(MarkerAnnotation.class, createFromMap2.build()));
        createFromMap3.version = 4;
        ConfigBuilder2 createFromMap4 = AppBridge.createFromMap(ToStringHelper.ofClass(MarkerAnnotation.class, createFromMap3.build()));
        createFromMap4.version = 5;
        ConfigBuilder2 createFromMap5 = AppBridge.createFromMap(ToStringHelper.ofClass(MarkerAnnotation.class, createFromMap4.build()));
        createFromMap5.version = 6;
        ConfigBuilder2 createFromMap6 = AppBridge.createFromMap(ToStringHelper.ofClass(MarkerAnnotation.class, createFromMap5.build()));
        createFromMap6.version = 7;
        ConfigBuilder2 createFromMap7 = AppBridge.createFromMap(ToStringHelper.ofClass(MarkerAnnotation.class, createFromMap6.build()));
        createFromMap7.version = 8;
        // The last map goes to AppBridge.copyUnmodifiable, and the copy it returns is discarded.
        AppBridge.copyUnmodifiable(ToStringHelper.ofClass(MarkerAnnotation.class, createFromMap7.build()));
    }

    /**
     * A private constructor leaves the static instance as the only way to get this encoder.
     */
    private EventEncoderConfig2() {
    }
}
