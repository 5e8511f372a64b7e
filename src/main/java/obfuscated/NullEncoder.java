/*
 * Encoder for RecordType with one shared instance. Its static block builds two AnnotationTarget
 * property maps with tags 1 and 2.
 */
package obfuscated;

public final class NullEncoder implements Encoder {
    public static final NullEncoder INSTANCE = new NullEncoder();

    static {
        ConfigBuilder l = new ConfigBuilder();
        l.tag = 1;
        // The second builder comes from DescriptorHelper.nextBuilder, given the first map. It gets
        // tag 2 before it is built.
        ConfigBuilder l2 = DescriptorHelper.nextBuilder(AppBridge.newClassTypeMap(AnnotationTarget.class, l.build()));
        l2.tag = 2;
        AppBridge.wrapProperties(AppBridge.newClassTypeMap(AnnotationTarget.class, l2.build()));
    }

    private NullEncoder() {
    }

    @Override // obfuscated.Encoder
    public final void encode(Object obj, Object obj2) {
        RecordType recordType = (RecordType) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
