/*
 * Singleton encoder for EmptyHolderOne values; its static initializer describes three tagged
 * fields with MarkerAnnotation2 properties, and the private constructor keeps INSTANCE the only
 * instance.
 */
package obfuscated;

public final class VersionEncoder implements Encoder {
    public static final VersionEncoder INSTANCE = new VersionEncoder();

    // Builds the field descriptors for tags 1 to 3
    static {
        AnnotationTagBuilder builder = new AnnotationTagBuilder();
        builder.tag = 1;
        // Each step sets the tag, builds, attaches MarkerAnnotation2 properties and gets the next
        // builder from StringUtils.nextAnnotationBuilder; the last result goes to
        // finishDescriptor.
        AnnotationTagBuilder builder2 = StringUtils.nextAnnotationBuilder(AppBridge.annotationProperties(MarkerAnnotation2.class, builder.build()));
        builder2.tag = 2;
        AnnotationTagBuilder builder3 = StringUtils.nextAnnotationBuilder(AppBridge.annotationProperties(MarkerAnnotation2.class, builder2.build()));
        builder3.tag = 3;
        AppBridge.finishDescriptor(AppBridge.annotationProperties(MarkerAnnotation2.class, builder3.build()));
    }

    @Override
    public final void encode(Object obj, Object context) {
        EmptyHolderOne emptyHolderOne = (EmptyHolderOne) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }

    private VersionEncoder() {
    }
}
