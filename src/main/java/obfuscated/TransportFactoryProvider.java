/*
 * Provider that, on each get, asks the stored transport for a transport named FIREBASE_ML_SDK that
 * uses a new proto Encoding and the LogEventTransformer singleton.
 */
package obfuscated;

public final class TransportFactoryProvider implements InstanceProvider {
    public final TransportSource transport;

    public TransportFactoryProvider(TransportFactory transportFactory) {
        this.transport = transportFactory;
    }

    @Override
    public final Object get() {
        Encoding encoding = new Encoding("proto");
        LogEventTransformer transformer = LogEventTransformer.INSTANCE;
        return this.transport.getTransport("FIREBASE_ML_SDK", encoding, transformer);
    }
}
