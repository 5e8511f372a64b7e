/*
 * Singleton encoder for SixFieldRecord. Its static block builds configs for tags 1 to 6 in order,
 * wrapping each with TagAnnotation and chaining through ConfigBuilders.next, and passes the last
 * to EncoderSetup.finish.
 */
package obfuscated;

public final class SixFieldRecordEncoder implements RecordEncoder {
    public static final SixFieldRecordEncoder INSTANCE = new SixFieldRecordEncoder();

    static {
        // Each step sets the tag, builds, wraps the config with TagAnnotation and gets the next
        // builder from ConfigBuilders.next; only the sixth wrapped config is passed to finish
        // directly.
        ConfigBuilder builder = new ConfigBuilder();
        builder.tag = 1;
        ConfigBuilder builder2 = ConfigBuilders.next(EncoderSetup.withAnnotation(TagAnnotation.class, builder.build()));
        builder2.tag = 2;
        ConfigBuilder builder3 = ConfigBuilders.next(EncoderSetup.withAnnotation(TagAnnotation.class, builder2.build()));
        builder3.tag = 3;
        ConfigBuilder builder4 = ConfigBuilders.next(EncoderSetup.withAnnotation(TagAnnotation.class, builder3.build()));
        builder4.tag = 4;
        ConfigBuilder builder5 = ConfigBuilders.next(EncoderSetup.withAnnotation(TagAnnotation.class, builder4.build()));
        builder5.tag = 5;
        ConfigBuilder builder6 = ConfigBuilders.next(EncoderSetup.withAnnotation(TagAnnotation.class, builder5.build()));
        builder6.tag = 6;
        EncoderSetup.finish(EncoderSetup.withAnnotation(TagAnnotation.class, builder6.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        SixFieldRecord record = (SixFieldRecord) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }

    private SixFieldRecordEncoder() {
    }
}
