/*
 * Singleton encoder for VersionListRecord values. Its static initializer chains six annotation
 * builders, one for each tag from 1 to 6, each wrapped with MarkerAnnotation2 properties, and
 * hands the last to AppBridge.finishDescriptor. The private constructor keeps INSTANCE the only
 * instance.
 */
package obfuscated;

public final class VersionListEncoder implements Encoder {
    public static final VersionListEncoder INSTANCE = new VersionListEncoder();

    // Builds the field descriptors for tags 1 to 6
    static {
        AnnotationTagBuilder builder = new AnnotationTagBuilder();
        builder.tag = 1;
        // Each step builds with the tag just set, attaches the properties and asks
        // StringUtils.nextAnnotationBuilder for the builder of the following tag; adding a field
        // means one more link before finishDescriptor.
        AnnotationTagBuilder builder2 = StringUtils.nextAnnotationBuilder(AppBridge.annotationProperties(MarkerAnnotation2.class, builder.build()));
        builder2.tag = 2;
        AnnotationTagBuilder builder3 = StringUtils.nextAnnotationBuilder(AppBridge.annotationProperties(MarkerAnnotation2.class, builder2.build()));
        builder3.tag = 3;
        AnnotationTagBuilder builder4 = StringUtils.nextAnnotationBuilder(AppBridge.annotationProperties(MarkerAnnotation2.class, builder3.build()));
        builder4.tag = 4;
        AnnotationTagBuilder builder5 = StringUtils.nextAnnotationBuilder(AppBridge.annotationProperties(MarkerAnnotation2.class, builder4.build()));
        builder5.tag = 5;
        AnnotationTagBuilder builder6 = StringUtils.nextAnnotationBuilder(AppBridge.annotationProperties(MarkerAnnotation2.class, builder5.build()));
        builder6.tag = 6;
        AppBridge.finishDescriptor(AppBridge.annotationProperties(MarkerAnnotation2.class, builder6.build()));
    }

    @Override
    public final void encode(Object obj, Object context) {
        VersionListRecord versionList = (VersionListRecord) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }

    private VersionListEncoder() {
    }
}
