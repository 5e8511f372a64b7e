/*
 * Singleton encoder whose encode casts its arguments to ValueHolder and EncoderContext and then
 * always throws NullPointerException. Its static initializer runs one chain of seven ProtoField
 * descriptors with tags 1 through 7. Each step wraps the previous built descriptor with
 * ProtoField.class via AppBridge.newClassTypeMap. It turns that back into a builder via
 * StringUtils.toBuilder and sets the next tag.
 */
package obfuscated;

public final class ProtoEncoderConfig3 implements Encoder {
    public static final ProtoEncoderConfig3 INSTANCE = new ProtoEncoderConfig3();

    private ProtoEncoderConfig3() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A wrong argument type throws ClassCastException here, before the NullPointerException
        // below is reached.
        ValueHolder holder = (ValueHolder) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }

    static {
        // The chain must run in this order, because each builder is derived from the previous
        // step's built result.
        ProtoTagBuilder tagBuilder = new ProtoTagBuilder();
        tagBuilder.tag = 1;
        ProtoTagBuilder tagBuilder2 = StringUtils.toBuilder(AppBridge.newClassTypeMap(ProtoField.class, tagBuilder.build()));
        tagBuilder2.tag = 2;
        ProtoTagBuilder tagBuilder3 = StringUtils.toBuilder(AppBridge.newClassTypeMap(ProtoField.class, tagBuilder2.build()));
        tagBuilder3.tag = 3;
        ProtoTagBuilder tagBuilder4 = StringUtils.toBuilder(AppBridge.newClassTypeMap(ProtoField.class, tagBuilder3.build()));
        tagBuilder4.tag = 4;
        ProtoTagBuilder tagBuilder5 = StringUtils.toBuilder(AppBridge.newClassTypeMap(ProtoField.class, tagBuilder4.build()));
        tagBuilder5.tag = 5;
        ProtoTagBuilder tagBuilder6 = StringUtils.toBuilder(AppBridge.newClassTypeMap(ProtoField.class, tagBuilder5.build()));
        tagBuilder6.tag = 6;
        ProtoTagBuilder tagBuilder7 = StringUtils.toBuilder(AppBridge.newClassTypeMap(ProtoField.class, tagBuilder6.build()));
        tagBuilder7.tag = 7;
        // The final wrapped descriptor, carrying tag 7, is handed to AppBridge.capitalize.
        AppBridge.capitalize(AppBridge.newClassTypeMap(ProtoField.class, tagBuilder7.build()));
    }
}
