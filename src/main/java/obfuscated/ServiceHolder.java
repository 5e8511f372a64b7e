/*
 * Holds one ServiceApiLegacy instance, created through ServiceRegistry.instance when the holder is
 * constructed.
 */
package obfuscated;

public final class ServiceHolder {
    public final ServiceApiLegacy service = (ServiceApiLegacy) ServiceRegistry.instance.create(ServiceApiLegacy.class);
}
