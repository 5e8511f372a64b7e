/*
 * Singleton Encoder whose static initializer builds seven field descriptors, numbered 1 to 7. Each
 * is wrapped with FieldTagAnnotation in a class map made by AppBridge.newClassMap.
 * DescriptorFactory.createFromMap returns the builder that the next step numbers and builds. The
 * final map goes only to copyUnmodifiable and is not kept in a field.
 */
package obfuscated;

public final class MlEncoderConfig implements Encoder {
    public static final MlEncoderConfig INSTANCE = new MlEncoderConfig();

    static {
        FieldTagBuilder builder = new FieldTagBuilder();
        // Each step sets fieldNumber on the builder from the step before, and only then calls
        // build().
        builder.fieldNumber = 1;
        FieldTagBuilder b = DescriptorFactory.createFromMap(AppBridge.newClassMap(FieldTagAnnotation.class, builder.build()));
        b.fieldNumber = 2;
        FieldTagBuilder b2 = DescriptorFactory.createFromMap(AppBridge.newClassMap(FieldTagAnnotation.class, b.build()));
        b2.fieldNumber = 3;
        FieldTagBuilder b3 = DescriptorFactory.createFromMap(AppBridge.newClassMap(FieldTagAnnotation.class, b2.build()));
        b3.fieldNumber = 4;
        FieldTagBuilder b4 = DescriptorFactory.createFromMap(AppBridge.newClassMap(FieldTagAnnotation.class, b3.build()));
        b4.fieldNumber = 5;
        FieldTagBuilder b5 = DescriptorFactory.createFromMap(AppBridge.newClassMap(FieldTagAnnotation.class, b4.build()));
        b5.fieldNumber = 6;
        FieldTagBuilder b6 = DescriptorFactory.createFromMap(AppBridge.newClassMap(FieldTagAnnotation.class, b5.build()));
        b6.fieldNumber = 7;
        AppBridge.copyUnmodifiable(AppBridge.newClassMap(FieldTagAnnotation.class, b6.build()));
    }

    private MlEncoderConfig() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // The arguments must be an MlRecord and an EncoderContext; any other type fails the cast
        // with ClassCastException.
        MlRecord record = (MlRecord) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
