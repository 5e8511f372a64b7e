/*
 * Singleton Encoder for ConfigPayload and EncoderContext whose class initialiser builds FieldTag
 * property maps for tags 1 and 2.
 */
package obfuscated;

public final class ConfigEncoder2
        implements Encoder {

    public static final ConfigEncoder2 INSTANCE;
    static {
        INSTANCE                  = new ConfigEncoder2();
        // Tag 1 is built first, and its property map seeds the builder for tag 2; only the tag 2
        // map is passed to AppBridge.freezeMap.
        FieldTagBuilder builder   = new FieldTagBuilder();
        builder.tag               = 1;
        FieldTagBuilder next      = StringUtils.newFieldTagBuilder(AppBridge.fieldPropertyMap(FieldTag.class, builder.build()));
        next.tag                  = 2;
        AppBridge.freezeMap(AppBridge.fieldPropertyMap(FieldTag.class, next.build()));
    }

    // Encoding is not supported; this always throws a NullPointerException.
    @Override
    public final void encode(Object obj, Object obj2) {
        ConfigPayload payload = (ConfigPayload) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }

    private ConfigEncoder2() {}

}
