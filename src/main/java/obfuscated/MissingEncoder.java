/*
 * Fallback encoder that always fails, throwing EncodingException with the canonical class name of
 * the value it was asked to encode.
 */
package obfuscated;

import com.google.firebase.encoders.EncodingException;

public final class MissingEncoder implements Encoder {
    @Override
    public final void encode(Object obj, Object obj2) {
        EncoderContext encoderContext = (EncoderContext) obj2;
        // getCanonicalName returns null for anonymous and local classes, so the message then ends
        // in "null".
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
