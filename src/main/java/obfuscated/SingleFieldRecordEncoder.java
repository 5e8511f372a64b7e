/*
 * Singleton encoder for SingleFieldRecord; its static block builds one config with tag 1, wraps it
 * with TagAnnotation and passes it to EncoderSetup.finish when the class is initialized.
 */
package obfuscated;

public final class SingleFieldRecordEncoder implements RecordEncoder {
    public static final SingleFieldRecordEncoder INSTANCE = new SingleFieldRecordEncoder();

    static {
        ConfigBuilder builder = new ConfigBuilder();
        builder.tag = 1;
        EncoderSetup.finish(EncoderSetup.withAnnotation(TagAnnotation.class, builder.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        SingleFieldRecord record = (SingleFieldRecord) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }

    private SingleFieldRecordEncoder() {
    }
}
