/*
 * Singleton encoder for ValueAnnotation values; its static initializer builds one FieldTag
 * property and hands it to AppBridge.accept.
 */
package obfuscated;

public final class EventEncoder2 implements Encoder {
    public static final EventEncoder2 INSTANCE;

    private EventEncoder2() {
    }

    @Override
    public final void encode(Object objectsObject, Object targetObject) {
        ValueAnnotation annotations = (ValueAnnotation) objectsObject;
        EncoderContext encoderContext = (EncoderContext) targetObject;

        throw null;
    }

    static {
        INSTANCE = new EventEncoder2();
        ConfigBuilder2 builder = new ConfigBuilder2();
        // The tag is set on the builder before build, so the built FieldTag carries 1.
        builder.tag = 1;
        AppBridge.accept(PropertyMaps.singleProperty(FieldTag.class, builder.build()));
    }
}
