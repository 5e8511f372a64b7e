/*
 * Singleton encoder for FourFieldRecord. Its static block sets tags 1 to 4 in turn, each built
 * config wrapped with FieldAnnotation and passed to EncoderSetup.nextTagConfigBuilder, which
 * returns the builder for the next tag; the last wrapped config goes to EncoderSetup.finish.
 */
package obfuscated;

public final class FourFieldRecordEncoder implements RecordEncoder {
    /**
     * Sole instance; the private constructor prevents creating others.
     */
    public static final FourFieldRecordEncoder INSTANCE = new FourFieldRecordEncoder();

    static {
        // Runs once at class initialization, setting each builder's tag before its build call, so
        // the configs are built in tag order 1, 2, 3, 4.
        TagConfigBuilder builder = new TagConfigBuilder();
        builder.tag = 1;
        TagConfigBuilder builder2 = EncoderSetup.nextTagConfigBuilder(FieldAnnotations.withAnnotation(FieldAnnotation.class, builder.build()));
        builder2.tag = 2;
        TagConfigBuilder builder3 = EncoderSetup.nextTagConfigBuilder(FieldAnnotations.withAnnotation(FieldAnnotation.class, builder2.build()));
        builder3.tag = 3;
        TagConfigBuilder builder4 = EncoderSetup.nextTagConfigBuilder(FieldAnnotations.withAnnotation(FieldAnnotation.class, builder3.build()));
        builder4.tag = 4;
        EncoderSetup.finish(FieldAnnotations.withAnnotation(FieldAnnotation.class, builder4.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        FourFieldRecord record = (FourFieldRecord) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }

    private FourFieldRecordEncoder() {
    }
}
