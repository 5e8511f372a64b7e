/*
 * Singleton encoder for UsageRecord values whose class initializer chains field descriptors tagged
 * 1 to 5.
 */
package obfuscated;

public final class EncoderConfigA implements Encoder {
    public static final EncoderConfigA INSTANCE = new EncoderConfigA();

    // Builds the field descriptors for tags 1 to 5
    static {
        ConfigBuilder builder = new ConfigBuilder();
        builder.tag = 1;
        // Each step builds the current builder, keys the result by MarkerAnnotation2.class through
        // AppBridge.newClassTypeMap, and hands that map to StringUtils.builderFor for the next
        // builder, so each tag must be set before its build call.
        ConfigBuilder builder1 = StringUtils.builderFor(AppBridge.newClassTypeMap(MarkerAnnotation2.class, builder.build()));
        builder1.tag = 2;
        ConfigBuilder builder2 = StringUtils.builderFor(AppBridge.newClassTypeMap(MarkerAnnotation2.class, builder1.build()));
        builder2.tag = 3;
        ConfigBuilder builder3 = StringUtils.builderFor(AppBridge.newClassTypeMap(MarkerAnnotation2.class, builder2.build()));
        builder3.tag = 4;
        ConfigBuilder builder4 = StringUtils.builderFor(AppBridge.newClassTypeMap(MarkerAnnotation2.class, builder3.build()));
        builder4.tag = 5;
        AppBridge.copyUnmodifiable(AppBridge.newClassTypeMap(MarkerAnnotation2.class, builder4.build()));
    }

    private EncoderConfigA() {
    }

    @Override
    public final void encode(Object callback, Object notifier) {
        // Arguments must be a UsageRecord and an EncoderContext, or these casts throw
        // ClassCastException.
        UsageRecord usageRecord = (UsageRecord) callback;
        EncoderContext encoderContext = (EncoderContext) notifier;
        throw null;
    }
}
