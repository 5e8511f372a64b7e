/*
 * Singleton encoder for SevenFieldPayload. Its static initializer chains seven ConfigBuilder steps
 * with ids 1 through 7. Each step's built result goes through ComposerHelper.newClassTypeMap with
 * MarkerAnnotation2.class, then StringUtils.configure, to obtain the next builder. The seventh
 * result is passed to finishMap.
 */
package obfuscated;

public final class SevenMarkerEncoder implements Encoder {
    public static final SevenMarkerEncoder INSTANCE = new SevenMarkerEncoder();

    static {
        // The steps must run in this order, because each builder comes from the build of the one
        // before: build 1, configure into builder 2, set id 2, and so on to 7.
        ConfigBuilder builder1 = new ConfigBuilder();
        builder1.id = 1;
        ConfigBuilder builder2 = StringUtils.configure(ComposerHelper.newClassTypeMap(MarkerAnnotation2.class, builder1.build()));
        builder2.id = 2;
        ConfigBuilder builder3 = StringUtils.configure(ComposerHelper.newClassTypeMap(MarkerAnnotation2.class, builder2.build()));
        builder3.id = 3;
        ConfigBuilder builder4 = StringUtils.configure(ComposerHelper.newClassTypeMap(MarkerAnnotation2.class, builder3.build()));
        builder4.id = 4;
        ConfigBuilder builder5 = StringUtils.configure(ComposerHelper.newClassTypeMap(MarkerAnnotation2.class, builder4.build()));
        builder5.id = 5;
        ConfigBuilder builder6 = StringUtils.configure(ComposerHelper.newClassTypeMap(MarkerAnnotation2.class, builder5.build()));
        builder6.id = 6;
        ConfigBuilder builder7 = StringUtils.configure(ComposerHelper.newClassTypeMap(MarkerAnnotation2.class, builder6.build()));
        builder7.id = 7;
        ComposerHelper.finishMap(ComposerHelper.newClassTypeMap(MarkerAnnotation2.class, builder7.build()));
    }

    private SevenMarkerEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // The arguments are cast before anything else, so a wrong argument type fails with
        // ClassCastException first.
        SevenFieldPayload payload = (SevenFieldPayload) obj;
        EncoderContext context = (EncoderContext) obj2;
        // Always throws.
        throw null;
    }
}
