/*
 * Holds a singleton message encoder whose static initializer builds a chain of tagged
 * configurations keyed by MarkerAnnotation.
 */
package obfuscated;

public final class ProtoEncoderConfig2 implements Encoder
{
    public static final ProtoEncoderConfig2 CONFIG = new ProtoEncoderConfig2();
    
    private ProtoEncoderConfig2() {
    }
    
    @Override
    public final void encode(final Object o, final Object o2) {
        final EncodableMessage message = (EncodableMessage)o;
        final EncoderContext encoderContext = (EncoderContext)o2;
        throw null;
    }
    
    static {
        // Each step puts the previous built config in a single-entry map keyed by
        // MarkerAnnotation, seeds a new builder from it and sets the next tag, giving tags 1, 2
        // and 3 in order.
        final ConfigBuilder2 configBuilder2 = new ConfigBuilder2();
        configBuilder2.tag = 1;
        final ConfigBuilder2 configBuilder3 = AppBridge.createFromMap(ToStringHelper.mapOf(MarkerAnnotation.class, configBuilder2.build()));
        configBuilder3.tag = 2;
        final ConfigBuilder2 configBuilder4 = AppBridge.createFromMap(ToStringHelper.mapOf(MarkerAnnotation.class, configBuilder3.build()));
        configBuilder4.tag = 3;
        AppBridge.copyUnmodifiable(ToStringHelper.mapOf(MarkerAnnotation.class, configBuilder4.build()));
    }
}
