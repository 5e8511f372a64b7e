/*
 * Singleton encoder for ClientInfo values whose static initializer builds tag descriptors numbered
 * 3, 4 and 5 in turn, each one feeding the builder for the next.
 */
package obfuscated;

public final class ClientInfoEncoder implements Encoder
{
    public static final ClientInfoEncoder INSTANCE;
    
    private ClientInfoEncoder() {
    }
    
    @Override
    public final void encode(final Object o, final Object o2) {
        final ClientInfo clientInfo = (ClientInfo)o;
        final EncoderContext encoderContext = (EncoderContext)o2;
        throw null;
    }
    
    static {
        INSTANCE = new ClientInfoEncoder();
        // Each builder gets its tag before build, and the result is wrapped as a FieldNumber
        // property and passed to BuilderSteps.nextBuilder; the last property goes to
        // AppBridge.accept instead.
        final TagBuilder builder = new TagBuilder();
        builder.tag = 3;
        final TagBuilder builder2 = BuilderSteps.nextBuilder(AppBridge.propertyOf(FieldNumber.class, builder.build()));
        builder2.tag = 4;
        final TagBuilder builder3 = BuilderSteps.nextBuilder(AppBridge.propertyOf(FieldNumber.class, builder2.build()));
        builder3.tag = 5;
        AppBridge.accept(AppBridge.propertyOf(FieldNumber.class, builder3.build()));
    }
}
