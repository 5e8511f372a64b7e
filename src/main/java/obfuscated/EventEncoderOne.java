/*
 * Singleton encoder for EventOne values; its static initializer describes three tagged fields, and
 * the private constructor keeps INSTANCE the only instance.
 */
package obfuscated;

public final class EventEncoderOne implements Encoder {
    public static final EventEncoderOne INSTANCE = new EventEncoderOne();

    // Builds the field descriptors for tags 1 to 3
    static {
        TagBuilder builder = new TagBuilder();
        builder.tag = 1;
        // Each step sets the tag and builds, wraps the result with MarkerAnnotation properties,
        // and gets the builder for the next tag from StringUtils.nextTagBuilder; the last result
        // goes to finishDescriptor.
        TagBuilder builder2 = StringUtils.nextTagBuilder(AppBridge.tagProperties(MarkerAnnotation.class, builder.build()));
        builder2.tag = 2;
        TagBuilder builder3 = StringUtils.nextTagBuilder(AppBridge.tagProperties(MarkerAnnotation.class, builder2.build()));
        builder3.tag = 3;
        AppBridge.finishDescriptor(AppBridge.tagProperties(MarkerAnnotation.class, builder3.build()));
    }

    @Override
    public final void encode(Object obj, Object context) {
        EventOne event = (EventOne) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }

    private EventEncoderOne() {
    }
}
