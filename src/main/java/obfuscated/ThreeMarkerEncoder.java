package obfuscated;

/**
 * Singleton encoder for ThreeFieldPayload whose static initializer chains three ConfigBuilder
 * steps with ids 1 to 3. Each step feeds the previous build through newClassTypeMap with
 * MarkerAnnotation2.class and StringUtils.configure, and the last ends in finishMap.
 */
public final class ThreeMarkerEncoder implements Encoder {
    public static final ThreeMarkerEncoder INSTANCE = new ThreeMarkerEncoder();

    static {
        ConfigBuilder builder1 = new ConfigBuilder();
        builder1.id = 1;
        ConfigBuilder builder2 = StringUtils.configure(ComposerHelper.newClassTypeMap(MarkerAnnotation2.class, builder1.build()));
        builder2.id = 2;
        ConfigBuilder builder3 = StringUtils.configure(ComposerHelper.newClassTypeMap(MarkerAnnotation2.class, builder2.build()));
        builder3.id = 3;
        ComposerHelper.finishMap(ComposerHelper.newClassTypeMap(MarkerAnnotation2.class, builder3.build()));
    }

    private ThreeMarkerEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A wrong argument type fails these casts with ClassCastException.
        ThreeFieldPayload payload = (ThreeFieldPayload) obj;
        EncoderContext context = (EncoderContext) obj2;
        // Always throws.
        throw null;
    }
}
