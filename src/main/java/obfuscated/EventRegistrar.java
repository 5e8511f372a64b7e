/*
 * Singleton encoder for ComponentEvent values. Its static block registers two field descriptors,
 * tagged 1 and 2, by chaining the builder for tag 1 into the one for tag 2 and finishing with
 * FieldDescriptors.build.
 */
package obfuscated;

public final class EventRegistrar implements Encoder {

    public static final EventRegistrar INSTANCE = new EventRegistrar();

    // Registers the field tags 1 and 2.
    static {
        ClassKeyBuilder key = new ClassKeyBuilder();
        key.id = 1;
        ClassKeyBuilder key2 = ClassKeyBuilders.next(FieldDescriptors.withProperty(FieldTag.class, key.build()));
        key2.id = 2;
        FieldDescriptors.build(FieldDescriptors.withProperty(FieldTag.class, key2.build()));
    }

    @Override
    public final void encode(Object object, Object ctx) {
        ComponentEvent event = (ComponentEvent) object;
        EncoderContext encoderContext = (EncoderContext) ctx;
        throw null;
    }

    private EventRegistrar() {}
}
