/*
 * A singleton Encoder for ProfileRecord values, since the private constructor leaves INSTANCE as
 * the only instance. Loading the class runs the static setup, where the second builder comes from
 * a map holding the first build.
 */
package obfuscated;

public final class ProfileEncoder implements Encoder {
    public static final ProfileEncoder INSTANCE = new ProfileEncoder();

    // Builds the field descriptors with tags 1 and 2.
    static {
        ConfigBuilder2 configBuilder2 = new ConfigBuilder2();
        configBuilder2.tag = 1;
        ConfigBuilder2 secondBuilder = AppBridge.createFromMap(ToStringHelper.mapOf(MarkerAnnotation.class, configBuilder2.build()));
        secondBuilder.tag = 2;
        AppBridge.copyUnmodifiable(ToStringHelper.mapOf(MarkerAnnotation.class, secondBuilder.build()));
    }

    private ProfileEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        ProfileRecord record = (ProfileRecord) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
