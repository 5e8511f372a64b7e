/*
 * Exposes one shared Encoder instance, and the private constructor stops further ones. Its static
 * setup builds property entries for field tags 1 and 2 and passes them to FieldRegistration.
 */
package obfuscated;

public final class ProtoEncoderConfig implements Encoder {

    public static final ProtoEncoderConfig INSTANCE = new ProtoEncoderConfig();

    // Registers the field properties for tags 1 and 2.
    static {
        IntegerEncodingCache integerEncodingCache = new IntegerEncodingCache();
        integerEncodingCache.tag = 1;
        // registerAndNext registers the tag 1 entry and returns the IntegerEncodingCache that is
        // then given tag 2.
        IntegerEncodingCache integerEncodingCache2 = FieldRegistration.registerAndNext(PropertyMaps.of(FieldTag.class, integerEncodingCache.build()));
        integerEncodingCache2.tag = 2;
        FieldRegistration.register(PropertyMaps.of(FieldTag.class, integerEncodingCache2.build()));
    }

    @Override
    public final void encode(Object value, Object target) {
        EncodedMessage message = (EncodedMessage) value;
        EncoderContext encoderContext = (EncoderContext) target;
        throw null;
    }

    private ProtoEncoderConfig() {}
}
