/*
 * Singleton Encoder whose static initializer builds seven field descriptors, numbered 1 to 7. Each
 * descriptor is wrapped with MarkerAnnotation in a property map. Each createFromMap call returns
 * the builder that the next step numbers and builds. The final map goes only to copyUnmodifiable
 * and is not kept in a field.
 */
package obfuscated;

public final class EventEncoderConfig implements Encoder {
    public static final EventEncoderConfig INSTANCE = new EventEncoderConfig();

    static {
        ConfigBuilder2 builder = new ConfigBuilder2();
        // Each step sets fieldNumber on the builder from the step before, and only then calls
        // build().
        builder.fieldNumber = 1;
        ConfigBuilder2 b = AppBridge.createFromMap(PropertyMaps.of(MarkerAnnotation.class, builder.build()));
        b.fieldNumber = 2;
        ConfigBuilder2 b2 = AppBridge.createFromMap(PropertyMaps.of(MarkerAnnotation.class, b.build()));
        b2.fieldNumber = 3;
        ConfigBuilder2 b3 = AppBridge.createFromMap(PropertyMaps.of(MarkerAnnotation.class, b2.build()));
        b3.fieldNumber = 4;
        ConfigBuilder2 b4 = AppBridge.createFromMap(PropertyMaps.of(MarkerAnnotation.class, b3.build()));
        b4.fieldNumber = 5;
        ConfigBuilder2 b5 = AppBridge.createFromMap(PropertyMaps.of(MarkerAnnotation.class, b4.build()));
        b5.fieldNumber = 6;
        ConfigBuilder2 b6 = AppBridge.createFromMap(PropertyMaps.of(MarkerAnnotation.class, b5.build()));
        b6.fieldNumber = 7;
        AppBridge.copyUnmodifiable(PropertyMaps.of(MarkerAnnotation.class, b6.build()));
    }

    private EventEncoderConfig() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // The arguments must be an EventRecord and an EncoderContext; any other type fails the
        // cast with ClassCastException.
        EventRecord record = (EventRecord) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
