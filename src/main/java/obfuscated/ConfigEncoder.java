/*
 * Stateless payload encoder reached through the single INSTANCE; when the class is first loaded,
 * it registers a descriptor keyed by MarkerAnnotation2 with AppBridge.
 */
package obfuscated;

public final class ConfigEncoder implements PayloadEncoder {
    public static final ConfigEncoder INSTANCE = new ConfigEncoder();

    static {
        // Builds a tag numbered 1; the descriptor AppBridge returns is not kept.
        TagBuilder tagBuilder = new TagBuilder();
        tagBuilder.tag = 1;
        AppBridge.createDescriptor(AppBridge.newClassTypeMap(MarkerAnnotation2.class, tagBuilder.build()));
    }

    private ConfigEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        PlaceholderHolder2 message = (PlaceholderHolder2) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
