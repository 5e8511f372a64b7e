/*
 * Provides a single shared encoder instance for DataModel objects. Its static initializer builds a
 * field descriptor with tag 1 and wraps it in an unmodifiable class map.
 */
package obfuscated;

public final class DataModelEncoder implements Encoder {
    public static final DataModelEncoder INSTANCE = new DataModelEncoder();

    static {
        ProtoFieldBuilder builder = new ProtoFieldBuilder();
        builder.tag = 1;
        AppBridge.toUnmodifiable(AppBridge.newClassMap(ProtoField.class, builder.build()));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        DataModel model = (DataModel) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }

    private DataModelEncoder() {
    }
}
