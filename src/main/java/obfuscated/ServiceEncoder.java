/*
 * Singleton encoder for ServiceRecord values; its static initializer describes four tagged fields,
 * and the private constructor keeps INSTANCE the only instance.
 */
package obfuscated;

public final class ServiceEncoder implements Encoder {
    public static final ServiceEncoder INSTANCE = new ServiceEncoder();

    // Builds the field descriptors for tags 1 to 4
    static {
        TagBuilder builder = new TagBuilder();
        builder.tag = 1;
        // Each step sets the tag, builds the descriptor, attaches MarkerAnnotation properties and
        // takes the builder for the next tag from StringUtils.nextTagBuilder; the last result goes
        // to finishDescriptor.
        TagBuilder builder2 = StringUtils.nextTagBuilder(AppBridge.tagProperties(MarkerAnnotation.class, builder.build()));
        builder2.tag = 2;
        TagBuilder builder3 = StringUtils.nextTagBuilder(AppBridge.tagProperties(MarkerAnnotation.class, builder2.build()));
        builder3.tag = 3;
        TagBuilder builder4 = StringUtils.nextTagBuilder(AppBridge.tagProperties(MarkerAnnotation.class, builder3.build()));
        builder4.tag = 4;
        AppBridge.finishDescriptor(AppBridge.tagProperties(MarkerAnnotation.class, builder4.build()));
    }

    @Override
    public final void encode(Object obj, Object context) {
        ServiceRecord serviceRecord = (ServiceRecord) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }

    private ServiceEncoder() {
    }
}
