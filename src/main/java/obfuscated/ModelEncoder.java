/*
 * Singleton Encoder whose static block registers a ProtoField property with tag 1 when the class
 * is first loaded, before INSTANCE is first used.
 */
package obfuscated;

public final class ModelEncoder implements Encoder {
    public static final ModelEncoder INSTANCE = new ModelEncoder();

    static {
        ProtoTagBuilder builder = new ProtoTagBuilder();
        builder.tag = 1;
        ProtoBuf.register(ProtoBuf.property(ProtoField.class, builder.build()));
    }

    private ModelEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        ((EncodedModel) obj).getClass();
        throw null;
    }
}
