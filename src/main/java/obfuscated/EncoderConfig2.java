/*
 * Singleton encoder whose static block builds five property descriptors tagged 1 to 5. Each
 * descriptor is built from a ConfigBuilder2 and wrapped as a MarkerAnnotation property. It is then
 * handed to AppBridge.nextBuilder, which returns the builder for the next tag, and the chain ends
 * with AppBridge.finish.
 */
package obfuscated;

public final class EncoderConfig2 implements Encoder {
    public static final EncoderConfig2 INSTANCE = new EncoderConfig2();

    static {
        ConfigBuilder2 builder = new ConfigBuilder2();
        builder.tag = 1;
        // The tag must be set before build(), since the built config is what gets wrapped and
        // passed on.
        ConfigBuilder2 builder2 = AppBridge.nextBuilder(ToStringHelper.propertyOf(MarkerAnnotation.class, builder.build()));
        builder2.tag = 2;
        ConfigBuilder2 builder3 = AppBridge.nextBuilder(ToStringHelper.propertyOf(MarkerAnnotation.class, builder2.build()));
        builder3.tag = 3;
        ConfigBuilder2 builder4 = AppBridge.nextBuilder(ToStringHelper.propertyOf(MarkerAnnotation.class, builder3.build()));
        builder4.tag = 4;
        ConfigBuilder2 builder5 = AppBridge.nextBuilder(ToStringHelper.propertyOf(MarkerAnnotation.class, builder4.build()));
        builder5.tag = 5;
        AppBridge.finish(ToStringHelper.propertyOf(MarkerAnnotation.class, builder5.build()));
    }

    private EncoderConfig2() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        EncodedRecord record = (EncodedRecord) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
