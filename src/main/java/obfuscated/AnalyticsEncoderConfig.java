/*
 * Singleton Encoder whose static initializer builds six field descriptors, numbered 1 to 6. Each
 * descriptor is wrapped with MarkerAnnotation in a property map. Each createFromMap call returns
 * the builder that the next step numbers and builds. The last map goes only to copyUnmodifiable
 * and is not stored in a field.
 */
package obfuscated;

public final class AnalyticsEncoderConfig implements Encoder {
    public static final AnalyticsEncoderConfig INSTANCE = new AnalyticsEncoderConfig();

    static {
        ConfigBuilder2 builder = new ConfigBuilder2();
        // Each step sets fieldNumber on the builder returned by the step before, and only then
        // calls build().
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
        AppBridge.copyUnmodifiable(PropertyMaps.of(MarkerAnnotation.class, b5.build()));
    }

    private AnalyticsEncoderConfig() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // The arguments must be an AnalyticsRecord and an EncoderContext; any other type fails the
        // cast with ClassCastException.
        AnalyticsRecord record = (AnalyticsRecord) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
