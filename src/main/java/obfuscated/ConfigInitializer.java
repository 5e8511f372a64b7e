/*
 * Singleton encoder for ConfigEvent values. Its static block chains five field descriptors tagged
 * 1 to 5: each builder gets its id, is built, wrapped as a FieldTag property, and passed to
 * ClassKeyBuilders.next to get the builder for the following tag.
 */
package obfuscated;

public final class ConfigInitializer implements Encoder {

    public static final ConfigInitializer INSTANCE = new ConfigInitializer();

    // Registers the field tags 1 to 5.
    static {
        ClassKeyBuilder key = new ClassKeyBuilder();
        key.id = 1;
        ClassKeyBuilder key2 = ClassKeyBuilders.next(FieldDescriptors.withProperty(FieldTag.class, key.build()));
        key2.id = 2;
        ClassKeyBuilder key3 = ClassKeyBuilders.next(FieldDescriptors.withProperty(FieldTag.class, key2.build()));
        key3.id = 3;
        ClassKeyBuilder key4 = ClassKeyBuilders.next(FieldDescriptors.withProperty(FieldTag.class, key3.build()));
        key4.id = 4;
        ClassKeyBuilder key5 = ClassKeyBuilders.next(FieldDescriptors.withProperty(FieldTag.class, key4.build()));
        key5.id = 5;
        // The fifth descriptor ends the chain, so it is finished with build instead of producing
        // another builder.
        FieldDescriptors.build(FieldDescriptors.withProperty(FieldTag.class, key5.build()));
    }

    @Override
    public final void encode(Object object, Object ctx) {
        ConfigEvent event = (ConfigEvent) object;
        EncoderContext encoderContext = (EncoderContext) ctx;
        throw null;
    }

    private ConfigInitializer() {}
}
