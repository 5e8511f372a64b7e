/*
 * Singleton value encoder for ProfileEvent. Loading the class builds one field description and
 * hands it to AppBridge.
 */
package obfuscated;

// Registers field tag 1 when loaded; encode always throws.
public final class ProfileEventEncoder implements ValueEncoder {
    public static final ProfileEventEncoder INSTANCE = new ProfileEventEncoder();

    static {
        ProfileBuilder builder = new ProfileBuilder();
        builder.tag = 1;
        AppBridge.copyUnmodifiable(AppBridge.newClassMap(ProfileRecord.class, builder.build()));
    }

    @Override
    public final void encode(Object o, Object o2) {
        // Both casts run before the throw, so an argument of the wrong type fails with
        // ClassCastException first.
        ProfileEvent profileEvent = (ProfileEvent) o;
        EncoderContext context = (EncoderContext) o2;
        throw null;
    }

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private ProfileEventEncoder() {}
}
