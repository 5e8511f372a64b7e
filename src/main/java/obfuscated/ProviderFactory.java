/*
 * Supplier whose get delegates to Factory.c. The shared instance lives in SingletonHolder, which
 * the JVM initializes on its first access.
 */
package obfuscated;

public final class ProviderFactory implements Supplier2 {

    public static final class SingletonHolder {
        public static final ProviderFactory INSTANCE = new ProviderFactory();

        private SingletonHolder() {
        }
    }

    @Override
    public final Object get() {
        return Factory.c();
    }
}
