/*
 * Encoder that always fails. encode throws EncodingException naming the given object's canonical
 * class name, for example "Couldn't find encoder for type java.lang.String".
 */
package obfuscated;

import com.google.firebase.encoders.EncodingException;

public final class ThrowingEncoder implements Encoder {
    public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

    private ThrowingEncoder() {
    }

    @Override // obfuscated.Encoder
    public final void encode(Object obj, Object obj2) {
        EncoderContext encoderContext = (EncoderContext) obj2;
        ThrowingEncoder throwingEncoder = EncoderRegistry.FALLBACK_ENCODER;
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
