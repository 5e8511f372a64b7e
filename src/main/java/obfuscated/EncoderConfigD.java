/*
 * Singleton encoder for PlaceholderHolder3 values whose class initializer chains descriptors
 * tagged 1 to 6 using ConfigBuilder2.
 */
package obfuscated;

public final class EncoderConfigD implements Encoder {
    public static final EncoderConfigD INSTANCE = new EncoderConfigD();

    // Builds the field descriptors for tags 1 to 6
    static {
        ConfigBuilder2 builder = new ConfigBuilder2();
        builder.tag = 1;
        // Each built descriptor is keyed by MarkerAnnotation.class via AppBridge.newClassMap, and
        // StringUtils.builderForMap turns that map into the next builder, whose tag is then set
        // before it is built.
        ConfigBuilder2 builder1 = StringUtils.builderForMap(AppBridge.newClassMap(MarkerAnnotation.class, builder.build()));
        builder1.tag = 2;
        ConfigBuilder2 builder2 = StringUtils.builderForMap(AppBridge.newClassMap(MarkerAnnotation.class, builder1.build()));
        builder2.tag = 3;
        ConfigBuilder2 builder3 = StringUtils.builderForMap(AppBridge.newClassMap(MarkerAnnotation.class, builder2.build()));
        builder3.tag = 4;
        ConfigBuilder2 builder4 = StringUtils.builderForMap(AppBridge.newClassMap(MarkerAnnotation.class, builder3.build()));
        builder4.tag = 5;
        ConfigBuilder2 builder5 = StringUtils.builderForMap(AppBridge.newClassMap(MarkerAnnotation.class, builder4.build()));
        builder5.tag = 6;
        AppBridge.copyUnmodifiable(AppBridge.newClassMap(MarkerAnnotation.class, builder5.build()));
    }

    private EncoderConfigD() {
    }

    @Override
    public final void encode(Object callback, Object notifier) {
        // Arguments must be a PlaceholderHolder3 and an EncoderContext, or the casts throw.
        PlaceholderHolder3 placeholderHolder3 = (PlaceholderHolder3) callback;
        EncoderContext encoderContext = (EncoderContext) notifier;
        throw null;
    }
}
