/*
 * Fetches InjectedService from the global ServiceRegistry once for each new instance.
 */
package obfuscated;

public final class ServiceHolder2 {
    public final InjectedService service = (InjectedService) ServiceRegistry.INSTANCE.get(InjectedService.class);
}
